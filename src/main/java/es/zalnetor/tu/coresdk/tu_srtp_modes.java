/*
 * Maps modes between ints and three constants that all use the no-argument constructor, so they
 * take the values 0, 1 and 2 from the counter in declaration order. swigToEnum converts back.
 */
package es.zalnetor.tu.coresdk;

public enum tu_srtp_modes {
  TU_SRTP_OFF,
  TU_SRTP_ON_OPTIONAL,
  TU_SRTP_ON_MANDATORY;

  public final int swigValue() {
    return swigValue;
  }

  public static tu_srtp_modes swigToEnum(int swigValue) {
    tu_srtp_modes[] swigValues = tu_srtp_modes.class.getEnumConstants();
    // Here every valid value equals its ordinal, so 0 to 2 return at once, and any other value
    // falls through a loop that finds nothing to the exception.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (tu_srtp_modes swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + tu_srtp_modes.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private tu_srtp_modes() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private tu_srtp_modes(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private tu_srtp_modes(tu_srtp_modes swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
