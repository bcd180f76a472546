/*
 * Numbers four constants: the first takes its int from tuJNI and each later one takes the next int
 * in sequence. For example, a value of 5 for kStoreFailure would give 6, 7 and 8.
 */
package es.zalnetor.tu.coresdk;

public enum tu_message_status_codes {
  kStoreFailure(tuJNI.kStoreFailure_get()),
  kStoreSuccess(),
  kForwardFailure(),
  kForwardSuccess();

  public final int swigValue() {
    return swigValue;
  }

  public static tu_message_status_codes swigToEnum(int swigValue) {
    tu_message_status_codes[] swigValues = tu_message_status_codes.class.getEnumConstants();
    // With consecutive values, the direct check succeeds only when kStoreFailure's int is 0;
    // otherwise every lookup falls through to the scan.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (tu_message_status_codes swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + tu_message_status_codes.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private tu_message_status_codes() {
    // Reads the counter left by the previous constructor and post-increments it, which is why
    // declaration order fixes these values.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private tu_message_status_codes(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private tu_message_status_codes(tu_message_status_codes swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
