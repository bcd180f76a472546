/*
 * Keeps a set of StatusListener objects and forwards each status change to every one of them. Null
 * listeners are ignored on add and remove, and a listener added twice is held once because a
 * HashSet backs the set.
 */
package es.zalnetor.gconnect.rtc.messaging;

import es.zalnetor.gconnect.model.MessageEvent;

import java.util.HashSet;
import java.util.Set;

/**
 * Notifies the registered listeners of message status changes.
 */
public final class StatusNotifier {

    private final Set<StatusListener> listeners = new HashSet<StatusListener>();

    public final void addListener(StatusListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public final void removeListener(StatusListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public final void notifyStatus(MessageEvent.Status status) {
        // HashSet iteration has no fixed order, and adding or removing a listener from inside a
        // callback during this loop can throw ConcurrentModificationException.
        for (StatusListener listener : listeners) {
            listener.onStatusChanged(status);
        }
    }

    public interface StatusListener {

        void onStatusChanged(MessageEvent.Status status);

    }
}
