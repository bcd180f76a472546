/*
 * Wraps result codes as enum constants whose ints come from tuJNI getters when the enum loads.
 * swigValue() returns a constant's int and swigToEnum maps an int back, so codes can be converted
 * in both directions.
 */
package es.zalnetor.tu.coresdk;

public enum tu_error_codes {
  kSuccess(tuJNI.kSuccess_get()),
  kFailure(tuJNI.kFailure_get()),
  kFailureNoConnection(tuJNI.kFailureNoConnection_get()),
  kNotAllowedOnCurrentConnectionType(tuJNI.kNotAllowedOnCurrentConnectionType_get()),
  kEmergencyCallMustBePlacedOnCS(tuJNI.kEmergencyCallMustBePlacedOnCS_get()),
  kPending(tuJNI.kPending_get());

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Checks the slot at index swigValue first and falls back to a full scan, so codes need not
   * match ordinals. For example, value 3 is found directly if constant 3 holds 3. An int that no
   * constant holds throws.
   */
  public static tu_error_codes swigToEnum(int swigValue) {
    tu_error_codes[] swigValues = tu_error_codes.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (tu_error_codes swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + tu_error_codes.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private tu_error_codes() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private tu_error_codes(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private tu_error_codes(tu_error_codes swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
