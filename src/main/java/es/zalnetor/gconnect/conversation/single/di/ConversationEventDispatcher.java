/*
 * Combines storage event updates, contact changes, phone-state and app broadcasts, and call-stage
 * changes into one Listener interface. The sources are subscribed when the listener set grows to
 * one and released when it becomes empty, so nothing is observed while no one listens. Each
 * notification is delivered synchronously, on the thread the source uses, to each registered
 * listener.
 */
package es.zalnetor.gconnect.conversation.single.di;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import es.zalnetor.gconnect.contacts.observer.ChangeNotifier;
import es.zalnetor.gconnect.contacts.observer.ContactChangeListener;
import es.zalnetor.gconnect.platform.ReceiverRegistry;
import es.zalnetor.gconnect.rtc.calls.CallManager;
import es.zalnetor.gconnect.rtc.calls.CallResult;
import es.zalnetor.gconnect.rtc.calls.CallStage;
import es.zalnetor.gconnect.rtc.calls.PrioritizedCallAction;
import es.zalnetor.gconnect.storage.db.EventUpdatesNotifier;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

/**
 * Listen to various stores updates and notify the interested listeners
 */
public final class ConversationEventDispatcher {

    public interface Listener {

        void onEventsUpdated(String[] numbers);

        void onContactsChanged();

        void onCallsChanged();
    }

    /**
     * Components to listen for changes in the observed streams
     */
    private final EventUpdatesNotifier storage;
    private final ChangeNotifier contactsStore;
    private final ReceiverRegistry devicePlatform;
    private final CallManager callManager;
    /**
     * Observers, notified synchronously.
     * Stored as a set to avoid duplicates.
     */
    final Set<Listener> listeners = new HashSet<>();

    @Inject
    public ConversationEventDispatcher(EventUpdatesNotifier storage, ChangeNotifier contactsStore,
                                       ReceiverRegistry devicePlatform, CallManager callManager) {
        this.storage = storage;
        this.contactsStore = contactsStore;
        this.devicePlatform = devicePlatform;
        this.callManager = callManager;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
        // Subscribes to the sources only when this add leaves exactly one listener, that is, for
        // the first one.
        if (listeners.size() == 1) {
            storage.addListener(storageListener);
            contactsStore.addListener(contactsListener);
            // Phone-state changes and the two app actions all go to the same receiver.
            IntentFilter filter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            filter.addAction("es.zalnetor.connect.action.EVENT_UPDATED");
            filter.addAction("es.zalnetor.connect.action.MEDIA_EVENT_UPDATED");
            devicePlatform.registerReceiver(eventReceiver, filter);
            // Gives the new listener the current call state at once instead of waiting for the
            // next change.
            notifyCallsChanged();
            registerCallStates();
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
        // Mirrors addListener: once no listener remains, each subscription made there is released,
        // including all call-stage subscriptions in a single unsubscribe.
        if (listeners.isEmpty()) {
            storage.removeListener(storageListener);
            contactsStore.removeListener(contactsListener);
            devicePlatform.unregisterReceiver(eventReceiver);
            callManager.unsubscribe(callStateListener);
        }
    }

    private void registerCallStates() {
        // One listener is subscribed for every CallStage value, so any call transition triggers
        // onCallsChanged.
        for (CallStage state : CallStage.values()) {
            callManager.subscribe(state, callStateListener);
        }
    }

    /**
     * Listeners for updates in the various stores
     */

    private final BroadcastReceiver eventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every matching broadcast, including the event-update actions, becomes onCallsChanged
            // only; event reloads come from storageListener.
            notifyCallsChanged();
        }
    };

    /**
     * Subscribed with priority 0; the CallResult payload is ignored.
     */
    private final PrioritizedCallAction callStateListener = new PrioritizedCallAction(0) {
        @Override
        public void execute(CallResult event) {
            notifyCallsChanged();
        }
    };

    private final EventUpdatesNotifier.Listener storageListener = new EventUpdatesNotifier.Listener() {
        @Override
        public void onEventsUpdated(String[] numbers) {
            for (Listener listener : listeners) listener.onEventsUpdated(numbers);
        }

        @Override
        public void onMediaEventsUpdated(String[] numbers) {
            // Media updates are forwarded as ordinary event updates, so listeners cannot tell the
            // two apart.
            for (Listener listener : listeners) listener.onEventsUpdated(numbers);
        }

        @Override
        public void onGroupUpdated(String groupId) {
        }

        @Override
        public void onReadStatusUpdated() {
        }
    };

    private final ChangeNotifier.Listener contactsListener = new ContactChangeListener() {
        @Override
        public void onChanged(long id) {
            // The changed contact id is dropped, and listeners reload their own contact.
            for (Listener listener : listeners) listener.onContactsChanged();
        }
    };

    void notifyCallsChanged() {
        for (Listener listener : listeners) listener.onCallsChanged();
    }

}
