/*
 * Hands out, through getInstance, one listener object created when the class loads; every caller
 * gets that same instance, which carries no state of its own.
 */
package es.zalnetor.tu.client;

import es.zalnetor.tu.sdk.core.api.TuEventListener;
import es.zalnetor.tu.request.CellInfo;

final class EventListenerSingleton {
  /**
   * One shared, stateless listener; every signal change is forwarded to
   * PreIncomingCallTask.applySignalStrength.
   */
  private static final TuEventListener.SignalListener INSTANCE = new TuEventListener.SignalListener() {
      @Override public final void onSignalChanged(CellInfo cellInfo) {
        PreIncomingCallTask.applySignalStrength(cellInfo);
      }
    };

  private EventListenerSingleton() {}

  public static TuEventListener.SignalListener getInstance() {
    return INSTANCE;
  }
}
