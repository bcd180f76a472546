/*
 * Maps service codes between ints and nine constants, each valued by its own tuJNI getter at class
 * initialization. swigToEnum tries an index lookup first, then a full scan, and throws when
 * nothing matches.
 */
package es.zalnetor.tu.coresdk;

public enum tu_services {
  TU_SERVICE_UNKNOWN(tuJNI.TU_SERVICE_UNKNOWN_get()),
  TU_SERVICE_NO_SERVICE(tuJNI.TU_SERVICE_NO_SERVICE_get()),
  TU_SERVICE_PSTN_MESSAGE(tuJNI.TU_SERVICE_PSTN_MESSAGE_get()),
  TU_SERVICE_PSTN_CALL(tuJNI.TU_SERVICE_PSTN_CALL_get()),
  TU_SERVICE_ON_NET_CALL(tuJNI.TU_SERVICE_ON_NET_CALL_get()),
  TU_SERVICE_ON_NET_MESSAGE(tuJNI.TU_SERVICE_ON_NET_MESSAGE_get()),
  TU_SERVICE_LITE_CALL(tuJNI.TU_SERVICE_LITE_CALL_get()),
  TU_SERVICE_GROUP_MESSAGING(tuJNI.TU_SERVICE_GROUP_MESSAGING_get()),
  TU_SERVICE_LITE_MESSAGING(tuJNI.TU_SERVICE_LITE_MESSAGING_get());

  public final int swigValue() {
    return swigValue;
  }

  public static tu_services swigToEnum(int swigValue) {
    tu_services[] swigValues = tu_services.class.getEnumConstants();
    // The shortcut works only when a value equals its constant's declaration index; if, say,
    // TU_SERVICE_UNKNOWN were -1, every lookup would take the loop.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (tu_services swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + tu_services.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private tu_services() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private tu_services(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private tu_services(tu_services swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter sits in a nested class because an enum constructor may not read the enum's own
   * non-constant static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
