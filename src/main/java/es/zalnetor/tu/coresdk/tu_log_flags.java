/*
 * Pairs two logging options with ints read from tuJNI at class load; swigValue() and swigToEnum
 * convert between constants and ints.
 */
package es.zalnetor.tu.coresdk;

public enum tu_log_flags {
  TU_LOG_APPEND(tuJNI.TU_LOG_APPEND_get()),
  TU_LOG_SIGNALLING(tuJNI.TU_LOG_SIGNALLING_get());

  public final int swigValue() {
    return swigValue;
  }

  /**
   * With two constants, only 0 or 1 can reach the indexed check. Any other int is found by the
   * scan or rejected with IllegalArgumentException.
   */
  public static tu_log_flags swigToEnum(int swigValue) {
    tu_log_flags[] swigValues = tu_log_flags.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (tu_log_flags swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + tu_log_flags.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private tu_log_flags() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private tu_log_flags(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private tu_log_flags(tu_log_flags swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
