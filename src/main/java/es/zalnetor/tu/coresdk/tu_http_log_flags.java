/*
 * Lists four HTTP logging options as constants whose ints come from tuJNI getters. swigValue()
 * gives the int to pass to an int setting, and swigToEnum turns an int back into a constant.
 */
package es.zalnetor.tu.coresdk;

public enum tu_http_log_flags {
  TU_HTTP_LOG_API(tuJNI.TU_HTTP_LOG_API_get()),
  TU_HTTP_LOG_DATA(tuJNI.TU_HTTP_LOG_DATA_get()),
  TU_HTTP_LOG_HEADERS(tuJNI.TU_HTTP_LOG_HEADERS_get()),
  TU_HTTP_LOG_INFO(tuJNI.TU_HTTP_LOG_INFO_get());

  public final int swigValue() {
    return swigValue;
  }

  public static tu_http_log_flags swigToEnum(int swigValue) {
    tu_http_log_flags[] swigValues = tu_http_log_flags.class.getEnumConstants();
    // A value outside 0..length-1 fails the bounds test before any array access and goes straight
    // to the scan. A value no constant holds ends in IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (tu_http_log_flags swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + tu_http_log_flags.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private tu_http_log_flags() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private tu_http_log_flags(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private tu_http_log_flags(tu_http_log_flags swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
