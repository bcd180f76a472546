package es.zalnetor.tu.client;

final class CertificateRunnable {
  private CertificateRunnable() {}

  /**
   * Captures the path so CoreBridge.processIncomingCallPush runs later, on whichever thread
   * runs this.
   */
  public static Runnable create(final String path) {
    return new Runnable() {
      @Override public void run() {
        CoreBridge.processIncomingCallPush(path);
      }
    };
  }
}
