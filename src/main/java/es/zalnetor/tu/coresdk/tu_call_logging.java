/*
 * Two-value logging switch. kLoggingOff takes its code from tuJNI, kLoggingOn is numbered one past
 * it, and swigToEnum maps codes back to constants.
 */
package es.zalnetor.tu.coresdk;

public enum tu_call_logging {
  kLoggingOff(tuJNI.kLoggingOff_get()),
  /**
   * Has no explicit value, so the no-argument constructor uses SwigNext.next, which kLoggingOff's
   * constructor set to its own code plus one. For example, 0 gives 1.
   */
  kLoggingOn;

  public final int swigValue() {
    return swigValue;
  }

  public static tu_call_logging swigToEnum(int swigValue) {
    tu_call_logging[] swigValues = tu_call_logging.class.getEnumConstants();
    // If the codes are 0 and 1, they match array positions and are returned by index. Any other
    // code triggers the scan and then the exception.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (tu_call_logging swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + tu_call_logging.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private tu_call_logging() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private tu_call_logging(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private tu_call_logging(tu_call_logging swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
