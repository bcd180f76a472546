/*
 * Maps presence codes between ints and two constants. kOffline takes its value from tuJNI at enum
 * initialization, and kOnline, declared without an argument, receives the next integer from the
 * counter that kOffline's constructor set. swigToEnum maps back and throws
 * IllegalArgumentException for an unknown int.
 */
package es.zalnetor.tu.coresdk;

public enum tu_presence_state_codes {
  kOffline(tuJNI.kOffline_get()),
  kOnline;

  public final int swigValue() {
    return swigValue;
  }

  public static tu_presence_state_codes swigToEnum(int swigValue) {
    tu_presence_state_codes[] swigValues = tu_presence_state_codes.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (tu_presence_state_codes swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + tu_presence_state_codes.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private tu_presence_state_codes() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private tu_presence_state_codes(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private tu_presence_state_codes(tu_presence_state_codes swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
