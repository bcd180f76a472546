package es.zalnetor.tu.coresdk;

/**
 * Each value is read from native code when the enum class loads, so a constant's value need not
 * match its ordinal.
 */
public enum tu_cs_call_states {
  TU_CS_CALL_STATE_CONNECTED(tuJNI.TU_CS_CALL_STATE_CONNECTED_get()),
  TU_CS_CALL_STATE_DISCONNECTED(tuJNI.TU_CS_CALL_STATE_DISCONNECTED_get()),
  TU_CS_CALL_STATE_DIALING(tuJNI.TU_CS_CALL_STATE_DIALING_get()),
  TU_CS_CALL_STATE_RINGING(tuJNI.TU_CS_CALL_STATE_RINGING_get());

  public final int swigValue() {
    return swigValue;
  }

  public static tu_cs_call_states swigToEnum(int swigValue) {
    tu_cs_call_states[] swigValues = tu_cs_call_states.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (tu_cs_call_states swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + tu_cs_call_states.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private tu_cs_call_states() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private tu_cs_call_states(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private tu_cs_call_states(tu_cs_call_states swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
