package es.zalnetor.tu.coresdk;

/**
 * Each value is read from native code when the enum class loads, so a constant's value need not
 * match its ordinal.
 */
public enum tu_connection_types {
  TU_CONNECTION_TYPE_NO_CONNECTION(tuJNI.TU_CONNECTION_TYPE_NO_CONNECTION_get()),
  TU_CONNECTION_TYPE_UNKNOWN(tuJNI.TU_CONNECTION_TYPE_UNKNOWN_get()),
  TU_CONNECTION_TYPE_WIFI(tuJNI.TU_CONNECTION_TYPE_WIFI_get()),
  TU_CONNECTION_TYPE_GPRS(tuJNI.TU_CONNECTION_TYPE_GPRS_get()),
  TU_CONNECTION_TYPE_3G(tuJNI.TU_CONNECTION_TYPE_3G_get()),
  TU_CONNECTION_TYPE_LTE(tuJNI.TU_CONNECTION_TYPE_LTE_get());

  public final int swigValue() {
    return swigValue;
  }

  public static tu_connection_types swigToEnum(int swigValue) {
    tu_connection_types[] swigValues = tu_connection_types.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (tu_connection_types swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + tu_connection_types.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private tu_connection_types() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private tu_connection_types(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private tu_connection_types(tu_connection_types swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
