package es.zalnetor.gconnect.notifications;

import es.zalnetor.gconnect.model.CallEvent;
import es.zalnetor.gconnect.model.Event;

/**
 * Manages notifications related to ongoing calls
 */
public interface CallNotifier {

    /**
     * Show notification corresponding to a call event with the given status and direction
     */
    void showCallUpdate(String peer, CallEvent.CallStatus status, Event.Direction direction);

    /**
     * Clears call notification
     */
    void clearCallNotification();

}
