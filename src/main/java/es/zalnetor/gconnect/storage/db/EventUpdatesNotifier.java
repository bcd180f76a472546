/*
 * Turns four app broadcasts into Listener callbacks. The receivers are registered with
 * ReceiverRegistry when the listener set reaches one entry, and unregistered when it becomes
 * empty, so nothing is received while no one listens. Each receiver reads its extras and calls the
 * matching method on every current listener. As a singleton, one listener set is shared by all
 * users.
 */
package es.zalnetor.gconnect.storage.db;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import es.zalnetor.gconnect.platform.ReceiverRegistry;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class EventUpdatesNotifier {

    private final ReceiverRegistry broadcaster;
    /**
     * Being a HashSet, it keeps equal listeners once, calls them in unspecified order and is not
     * synchronized. Listeners must not add or remove themselves inside a callback, since the
     * receivers iterate this set directly and its iterator fails on concurrent changes.
     */
    final Set<Listener> listeners = new HashSet<>();

    @Inject
    public EventUpdatesNotifier(ReceiverRegistry broadcaster) {
        this.broadcaster = broadcaster;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);

        // Registration happens when the set holds a single listener; later listeners share the
        // same receivers.
        if (listeners.size() == 1) {
            broadcaster.registerReceiver(eventUpdatedReceiver,
                    new IntentFilter("es.zalnetor.connect.action.EVENT_UPDATED"));
            broadcaster.registerReceiver(groupUpdatedReceiver,
                    new IntentFilter("es.zalnetor.connect.action.ACTION_GROUP_UPDATED"));
            broadcaster.registerReceiver(
                    readStatusReceiver, new IntentFilter("es.zalnetor.connect.action.READ_STATUS_UPDATED")
            );
            broadcaster.registerReceiver(
                    mediaEventReceiver, new IntentFilter("es.zalnetor.connect.action.MEDIA_EVENT_UPDATED")
            );
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);

        // The next addListener that leaves the set with one entry registers the receivers again.
        if (listeners.isEmpty()) {
            broadcaster.unregisterReceiver(eventUpdatedReceiver);
            broadcaster.unregisterReceiver(groupUpdatedReceiver);
            broadcaster.unregisterReceiver(mediaEventReceiver);
            broadcaster.unregisterReceiver(readStatusReceiver);
        }
    }

    private final BroadcastReceiver eventUpdatedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getStringArrayExtra returns null when the extra is missing, and that null is passed
            // to listeners unchanged.
            String[] group = intent.getStringArrayExtra("es.zalnetor.connect.extra.FROM");
            for (Listener listener : listeners) {
                listener.onEventsUpdated(group);
            }
        }
    };

    private final BroadcastReceiver groupUpdatedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A single id string, null if the extra is absent.
            String id = intent.getStringExtra("es.zalnetor.connect.extra.GROUP_UPDATED_EXTRA_ID");
            for (Listener listener : listeners) {
                listener.onGroupUpdated(id);
            }
        }
    };

    private final BroadcastReceiver mediaEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the same FROM extra key as eventUpdatedReceiver; only the intent action tells
            // the two apart.
            String[] from = intent.getStringArrayExtra("es.zalnetor.connect.extra.FROM");
            for (Listener listener : listeners) {
                listener.onMediaEventsUpdated(from);
            }
        }
    };

    private final BroadcastReceiver readStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            for (Listener listener : listeners) {
                listener.onReadStatusUpdated();
            }
        }
    };
    
    /**
     * Each method answers one broadcast action. onGroupUpdated receives one id string,
     * onReadStatusUpdated nothing, and the other two a possibly null array.
     */
    public interface Listener {
        void onEventsUpdated(String[] conversations);
        void onGroupUpdated(String conversations);
        void onReadStatusUpdated();
        void onMediaEventsUpdated(String[] conversations);
    }
}
