/*
 * Maps the signalling connection status between ints and two constants, both valued by tuJNI
 * getters at class initialization, with swigToEnum converting back.
 */
package es.zalnetor.tu.coresdk;

public enum tu_signalling_connection_status {
  kSignallingConnectionDown(tuJNI.kSignallingConnectionDown_get()),
  kSignallingConnectionUp(tuJNI.kSignallingConnectionUp_get());

  public final int swigValue() {
    return swigValue;
  }

  public static tu_signalling_connection_status swigToEnum(int swigValue) {
    tu_signalling_connection_status[] swigValues = tu_signalling_connection_status.class.getEnumConstants();
    // If Down is 0 and Up is 1, each lookup hits the index directly; a value of 5 fails the bound,
    // misses in the loop and raises IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (tu_signalling_connection_status swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + tu_signalling_connection_status.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private tu_signalling_connection_status() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private tu_signalling_connection_status(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private tu_signalling_connection_status(tu_signalling_connection_status swigEnum) {
    // Reuses another constant's value and moves the counter past it, so a following constant
    // declared without an argument would get that value plus one.
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
