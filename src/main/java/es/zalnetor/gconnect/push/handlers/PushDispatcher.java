package es.zalnetor.gconnect.push.handlers;

import es.zalnetor.gconnect.api.CommType;
import es.zalnetor.gconnect.push.PushMessageHandler;
import es.zalnetor.gconnect.push.message.CommSession;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Handles the different push notifications
 */
public class PushDispatcher implements PushMessageHandler {

    /**
     * Keyed by message type; only the four types put in the constructor have a handler.
     */
    private final Map<CommType, PushMessageHandler> handlers = new HashMap<>();

    /**
     * Instantiates a wrapper for push message handling.
     * This class routes each type of push message to its handler.
     *
     * @param textPushHandler          handler for text messages
     * @param callPushHandler          handler for calls
     * @param voicemailPushHandler     handler for voicemails
     * @param groupNotificationHandler handler for group notifications
     */
    @Inject
    public PushDispatcher(
            TextPushHandler textPushHandler,
            CallPushHandler callPushHandler,
            VoicemailPushHandler voicemailPushHandler,
            GroupNotificationHandler groupNotificationHandler) {
        // Each type maps to exactly one handler; a later put for the same type replaces the
        // earlier one.
        handlers.put(CommType.TEXT, textPushHandler);
        handlers.put(CommType.CALL, callPushHandler);
        handlers.put(CommType.VOICEMAIL, voicemailPushHandler);
        handlers.put(CommType.GROUP_NOTIF, groupNotificationHandler);
    }

    /**
     * Passes the message to the handler registered for its type
     *
     * @param message push message
     */
    @Override
    public void onPushMessage(final CommSession message) {
        // The message's type must be one of those four, since the handler is looked up without a
        // fallback.
        handlers.get(message.getCommType()).onPushMessage(message);
    }

}
