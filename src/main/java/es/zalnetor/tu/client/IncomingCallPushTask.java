package es.zalnetor.tu.client;

final class IncomingCallPushTask {
  private IncomingCallPushTask() {}

  /**
   * Captures the session id so CoreBridge.processIncomingCallPush runs later, on whichever thread
   * runs this.
   */
  public static Runnable create(final String sessionId) {
    return new Runnable() {
      @Override public void run() {
        CoreBridge.processIncomingCallPush(sessionId);
      }
    };
  }
}
