/*
 * Singleton registry of listeners that are told when master device state changes. SimChangeHandler
 * calls notifyListeners once a verification message confirms master device mode.
 */
package es.zalnetor.gconnect.ani;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashSet;

import javax.inject.Singleton;

@Singleton
public final class MasterDeviceNotifier {
  public interface Listener {
    Companion Companion = new Companion(null);

    void onChanged();

    final class Companion {

      private static Function0<Unit> callback = null;

      private Companion() {
        callback = (Function0<Unit>) NoopAction.INSTANCE;
      }

      public Companion(DefaultConstructorMarker marker) {
        this();
      }

      public final Function0<Unit> getCallback() {
        return callback;
      }
    }
  }
  /**
   * Because this is a HashSet, adding the same listener twice registers it once, and the order of
   * notification is unspecified.
   */
  private final HashSet<Listener> listeners = new HashSet<Listener>();

  public final void addListener(Listener listener) {
    Intrinsics.checkNotNullParameter(listener, "listener");
    listeners.add(listener);
  }

  public final void removeListener(Listener listener) {
    Intrinsics.checkNotNullParameter(listener, "listener");
    listeners.remove(listener);
  }

  public final void notifyListeners() {
    for (Listener listener : listeners) {
      listener.onChanged();
    }
  }
}
