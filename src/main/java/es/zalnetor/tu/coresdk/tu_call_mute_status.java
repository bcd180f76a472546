/*
 * Two-value mute state. kMuteOff is read from tuJNI, kMuteOn follows it by one, and swigToEnum
 * turns an int code back into a constant.
 */
package es.zalnetor.tu.coresdk;

public enum tu_call_mute_status {
  kMuteOff(tuJNI.kMuteOff_get()),
  /**
   * Has no explicit value, so it takes kMuteOff's code plus one through SwigNext.next. For
   * example, if kMuteOff is 0, kMuteOn is 1.
   */
  kMuteOn;

  public final int swigValue() {
    return swigValue;
  }

  public static tu_call_mute_status swigToEnum(int swigValue) {
    tu_call_mute_status[] swigValues = tu_call_mute_status.class.getEnumConstants();
    // Codes that equal array positions are found by direct index. Others fall through to a full
    // scan, and an unmatched code throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (tu_call_mute_status swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + tu_call_mute_status.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private tu_call_mute_status() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private tu_call_mute_status(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private tu_call_mute_status(tu_call_mute_status swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
