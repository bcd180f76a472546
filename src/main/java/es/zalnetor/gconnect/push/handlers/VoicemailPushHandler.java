/*
 * Turns each voicemail push into a voicemail notification for the sender's remote id, and
 * PushDispatcher maps CommType.VOICEMAIL to this handler.
 */
package es.zalnetor.gconnect.push.handlers;

import es.zalnetor.gconnect.notifications.EventNotifier;
import es.zalnetor.gconnect.push.PushMessageHandler;
import es.zalnetor.gconnect.push.message.CommSession;

import javax.inject.Inject;

/**
 * Handles Voicemail push notifications
 */
public final class VoicemailPushHandler implements PushMessageHandler {

    private final EventNotifier notificationManager;

    @Inject
    public VoicemailPushHandler(EventNotifier notificationManager) {

        this.notificationManager = notificationManager;
    }

    @Override
    public final void onPushMessage(final CommSession message) {
        // Nothing beyond the remote id is read from the session.
        notificationManager.showVoicemail(message.getRemoteId());
    }

}
