/*
 * Routes DtmfPlayer tone results into CoreBridge.checkApiResult and turns any rejection into a log
 * line naming the digit and result, so a failed tone is logged rather than thrown back into the
 * player's loop.
 */
package es.zalnetor.tu.client;

final class ToneListenerAdapter implements DtmfPlayer.ToneListener {
  private final CoreBridge coreBridge;

  @Override public final void onToneResult(int result, String digit) {
    try {
      this.coreBridge.checkApiResult(result, false);
    } catch (Exception e) {
      TuLogger.error(CoreBridge.LOG_TAG, "Unable to play dtmf tone " + digit + ". Result: " + result);
    }

  }

  private ToneListenerAdapter(CoreBridge coreBridge) {
    this.coreBridge = coreBridge;
  }

  public static DtmfPlayer.ToneListener create(CoreBridge coreBridge) {
    return new ToneListenerAdapter(coreBridge);
  }
}
