/*
 * Names three loopback server settings whose ints come from tuJNI getters. They are converted to
 * and from ints through swigValue() and swigToEnum.
 */
package es.zalnetor.tu.coresdk;

public enum tu_loopback_server_configuration {
  TU_LOOPBACK_SERVER_OFF(tuJNI.TU_LOOPBACK_SERVER_OFF_get()),
  TU_LOOPBACK_SERVER_ON_INCOMING(tuJNI.TU_LOOPBACK_SERVER_ON_INCOMING_get()),
  TU_LOOPBACK_SERVER_ON_OUTGOING(tuJNI.TU_LOOPBACK_SERVER_ON_OUTGOING_get());

  public final int swigValue() {
    return swigValue;
  }

  public static tu_loopback_server_configuration swigToEnum(int swigValue) {
    // getEnumConstants returns the constants in declaration order, so index i holds the i-th
    // declared constant. If the getters returned 0, 1 and 2, every lookup would return on the
    // direct check.
    tu_loopback_server_configuration[] swigValues = tu_loopback_server_configuration.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (tu_loopback_server_configuration swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + tu_loopback_server_configuration.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private tu_loopback_server_configuration() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private tu_loopback_server_configuration(int swigValue) {
    // Each constant here passes a tuJNI value, so after initialization the counter sits one past
    // the last constant's int.
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private tu_loopback_server_configuration(tu_loopback_server_configuration swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
