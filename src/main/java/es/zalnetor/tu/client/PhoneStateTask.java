package es.zalnetor.tu.client;

final class PhoneStateTask {
  private PhoneStateTask() {}

  /**
   * Captures the state so PhoneStateReceiver.applyPhoneState runs later, on whichever thread
   * runs this.
   */
  public static Runnable create(final String state) {
    return new Runnable() {
      @Override public void run() {
        PhoneStateReceiver.applyPhoneState(state);
      }
    };
  }
}
