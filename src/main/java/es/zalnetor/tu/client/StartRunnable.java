package es.zalnetor.tu.client;

final class StartRunnable {
  private StartRunnable() {}

  /**
   * Captures the config so PhoneStateReceiver.applyPhoneState runs later, on whichever thread
   * runs this.
   */
  public static Runnable create(final String config) {
    return new Runnable() {
      @Override public void run() {
        PhoneStateReceiver.applyPhoneState(config);
      }
    };
  }
}
