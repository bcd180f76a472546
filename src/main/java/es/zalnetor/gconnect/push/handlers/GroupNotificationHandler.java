/*
 * Turns a group push into a group-update notification. The message's msisdn field is parsed as
 * conference info, mapped to a GroupUpdateEvent, tagged with the sender's remote id and shown. Any
 * exception along the way is logged and the push is dropped without a notification.
 */
package es.zalnetor.gconnect.push.handlers;

import es.zalnetor.gconnect.model.ConferenceInfo;
import es.zalnetor.gconnect.model.ConferenceInfoEventMapper;
import es.zalnetor.gconnect.model.ConferenceInfoParser;
import es.zalnetor.gconnect.model.GroupUpdateEvent;
import es.zalnetor.gconnect.notifications.EventNotifier;
import es.zalnetor.gconnect.push.PushMessageHandler;
import es.zalnetor.gconnect.push.message.CommSession;
import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

public class GroupNotificationHandler implements PushMessageHandler {

    private static final String TAG = GroupNotificationHandler.class.getName();

    private final EventNotifier notificationManager;
    private final ConferenceInfoParser conferenceInfoParser;
    private final ConferenceInfoEventMapper eventMapper;

    @Inject
    public GroupNotificationHandler(EventNotifier notificationManager, ConferenceInfoParser conferenceInfoParser, ConferenceInfoEventMapper eventMapper) {
        this.notificationManager = notificationManager;
        this.conferenceInfoParser = conferenceInfoParser;
        this.eventMapper = eventMapper;
    }

    /**
     * Processes the messages created for push type Group notifications
     *
     * @param message communication session info from a group
     */
    @Override
    public void onPushMessage(final CommSession message) {
        AppLog.logWithArgs(TAG, "process: ", message.getRemoteId(), message.getSessionId(), message.getMsisdn());
        try {
            // The conference data is read from the msisdn field, not from a separate body field.
            ConferenceInfo conferenceInfo = conferenceInfoParser.parse(message.getMsisdn());

            GroupUpdateEvent representationEvent = eventMapper.map(conferenceInfo);
            // The remote id is added after mapping, because the mapper only sees the parsed
            // conference info.
            representationEvent.setWith(message.getRemoteId());

            notificationManager.showGroupUpdate(representationEvent);
        } catch (Exception e) {
            // Every exception is caught here, so a malformed payload never reaches the caller.
            AppLog.logException(TAG, "Error creating GroupNotif event from push content", e);
        }
    }
}
