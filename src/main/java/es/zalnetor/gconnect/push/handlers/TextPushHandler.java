/*
 * Shows a notification for a text push, using the msisdn field as the message body. When groups
 * are allowed and containsWlLink matches the body, the push is discarded with only a log line.
 * Otherwise a push with a session id becomes a group message notification, and one without becomes
 * a plain message notification.
 */
package es.zalnetor.gconnect.push.handlers;

import es.zalnetor.gconnect.notifications.EventNotifier;
import es.zalnetor.gconnect.push.PushMessageHandler;
import es.zalnetor.gconnect.push.message.CommSession;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.gconnect.util.StringHelper;

import javax.inject.Inject;

public class TextPushHandler implements PushMessageHandler {

    public static final String TAG = TextPushHandler.class.getSimpleName();

    private final EventNotifier notificationManager;
    private final PreferenceStore preferences;
    private final StringHelper messageFilter;

    /**
     * Instantiates a new Text push handler.
     *
     * @param notificationManager the notification manager
     * @param preferences         the preferences
     * @param messageFilter       the message filter
     */
    @Inject
    public TextPushHandler(EventNotifier notificationManager, PreferenceStore preferences, StringHelper messageFilter) {
        this.notificationManager = notificationManager;
        this.preferences = preferences;
        this.messageFilter = messageFilter;
    }

    /**
     * Processes the messages created for push type TEXT
     *
     * @param message push notification
     */
    @Override
    public void onPushMessage(final CommSession message) {
        final String body = message.getMsisdn();
        // Both conditions must hold, so with groups disallowed every text push is shown whatever
        // its body.
        boolean isWebLinkNotification = preferences.isGroupsAllowed() && messageFilter.containsWlLink(body);

        if (isWebLinkNotification) {
            AppLog.logInfo(TAG, "Discarding weblink Notification with body = " + message.getMsisdn());
        } else {
            // hasSessionId chooses between the group and one-to-one notification, and in the group
            // case the session id is passed along with the sender and body.
            if (message.hasSessionId()) {
                notificationManager.showGroupMessage(message.getRemoteId(), message.getSessionId(), message.getMsisdn());
            } else {
                // The body is the msisdn field here as well, the same value checked by
                // containsWlLink above.
                notificationManager.showMessage(message.getRemoteId(), message.getMsisdn(), false);
            }
        }
    }

}
