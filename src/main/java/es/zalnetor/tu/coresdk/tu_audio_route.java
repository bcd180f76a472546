/*
 * Maps the four audio routes to int codes that are read from tuJNI when the enum initializes, and
 * converts codes back to constants with swigToEnum.
 */
package es.zalnetor.tu.coresdk;

public enum tu_audio_route {
  TU_AUDIO_ROUTE_DEFAULT(tuJNI.TU_AUDIO_ROUTE_DEFAULT_get()),
  TU_AUDIO_ROUTE_LOUDSPEAKER(tuJNI.TU_AUDIO_ROUTE_LOUDSPEAKER_get()),
  TU_AUDIO_ROUTE_EARPIECE(tuJNI.TU_AUDIO_ROUTE_EARPIECE_get()),
  TU_AUDIO_ROUTE_BLUETOOTH(tuJNI.TU_AUDIO_ROUTE_BLUETOOTH_get());

  public final int swigValue() {
    return swigValue;
  }

  public static tu_audio_route swigToEnum(int swigValue) {
    tu_audio_route[] swigValues = tu_audio_route.class.getEnumConstants();
    // Fast path: when a code equals its constant's position in the array, the lookup indexes the
    // array directly. Otherwise it scans every constant, and an unmatched code throws
    // IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (tu_audio_route swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + tu_audio_route.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private tu_audio_route() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private tu_audio_route(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private tu_audio_route(tu_audio_route swigEnum) {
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
