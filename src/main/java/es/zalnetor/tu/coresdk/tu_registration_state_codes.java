/*
 * Maps registration state codes between ints and six constants. Their values run consecutively
 * from the one tuJNI supplies for kDeregistered, since each later constant uses the no-argument
 * constructor and takes the counter's next value. swigToEnum reverses the mapping and throws for
 * an unknown int.
 */
package es.zalnetor.tu.coresdk;

public enum tu_registration_state_codes {
  kDeregistered(tuJNI.kDeregistered_get()),
  /**
   * Reordering these constants, or inserting one, shifts the value of every constant after that
   * point.
   */
  kRegistered,
  kRegistrationFailed,
  kRegistrationStarted,
  kAuthorizationRevoked,
  kAvailableServicesUpdated;

  public final int swigValue() {
    return swigValue;
  }

  public static tu_registration_state_codes swigToEnum(int swigValue) {
    tu_registration_state_codes[] swigValues = tu_registration_state_codes.class.getEnumConstants();
    // Example: with kDeregistered at 0, the value 3 matches kRegistrationStarted at index 3
    // directly.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (tu_registration_state_codes swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + tu_registration_state_codes.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private tu_registration_state_codes() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private tu_registration_state_codes(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private tu_registration_state_codes(tu_registration_state_codes swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
