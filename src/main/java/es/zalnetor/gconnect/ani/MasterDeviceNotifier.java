package es.zalnetor.gconnect.ani;

import c.d.b.u;

import java.util.HashSet;

import javax.inject.Singleton;

/**
 * Listeners live in a HashSet. Adding one twice registers it once, and notification order is not
 * fixed. A listener that adds or removes listeners inside onChanged changes the set during
 * iteration and causes ConcurrentModificationException.
 */
@Singleton
public final class MasterDeviceNotifier {
  public interface Listener {
    Companion Companion = new Companion(null);

    void onChanged();

    final class Companion {

      private static c.d.a.a_2<c.q> callback = null;

      private Companion() {
        callback = (c.d.a.a_2<c.q>) NoopAction.INSTANCE;
      }

      public Companion(c.d.b.q marker) {
        this();
      }

      public final c.d.a.a_2<c.q> getCallback() {
        return callback;
      }
    }
  }
  private final HashSet<Listener> listeners = new HashSet<Listener>();

  public final void addListener(Listener listener) {
    u.f(listener, "listener");
    listeners.add(listener);
  }

  public final void removeListener(Listener listener) {
    u.f(listener, "listener");
    listeners.remove(listener);
  }

  public final void notifyListeners() {
    for (Listener listener : listeners) {
      listener.onChanged();
    }
  }
}
