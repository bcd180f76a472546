/*
 * Turns each call push into a missed-call notification for the sender's remote id, and
 * PushDispatcher maps CommType.CALL to this handler.
 */
package es.zalnetor.gconnect.push.handlers;

import es.zalnetor.gconnect.notifications.EventNotifier;
import es.zalnetor.gconnect.push.PushMessageHandler;
import es.zalnetor.gconnect.push.message.CommSession;

import javax.inject.Inject;

/**
 * Handles Call push notifications
 */
public final class CallPushHandler implements PushMessageHandler {

    private final EventNotifier notificationManager;

    @Inject
    public CallPushHandler(EventNotifier notificationManager) {
        this.notificationManager = notificationManager;
    }

    @Override
    public final void onPushMessage(final CommSession message) {
        // Only the remote id is read, and every other session field is ignored.
        notificationManager.showMissedCall(message.getRemoteId());
    }

}
