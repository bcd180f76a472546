/*
 * Call lifecycle states. kUnknown and kCalling take explicit codes from tuJNI, and the five states
 * after kCalling count up by one each. swigToEnum maps an int code from the core back to one of
 * these constants.
 */
package es.zalnetor.tu.coresdk;

public enum tu_call_state_codes {
  kUnknown(tuJNI.kUnknown_get()),
  kCalling(tuJNI.kCalling_get()),
  /**
   * This and the following states have no explicit value, so each takes the previous code plus
   * one. If kCalling is 1, kRinging is 2 and kIncoming is 6.
   */
  kRinging,
  kConnected,
  kDisconnecting,
  kDisconnected,
  kIncoming;

  public final int swigValue() {
    return swigValue;
  }

  public static tu_call_state_codes swigToEnum(int swigValue) {
    tu_call_state_codes[] swigValues = tu_call_state_codes.class.getEnumConstants();
    // The direct index works only if kUnknown is 0 and the later codes run on without gaps.
    // Otherwise the scan finds the match or the method throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (tu_call_state_codes swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + tu_call_state_codes.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private tu_call_state_codes() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private tu_call_state_codes(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private tu_call_state_codes(tu_call_state_codes swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
