/*
 * Records messaging and call activity in local storage. Outgoing text, media and invite events get
 * a timestamp from the server time synchronizer and are saved through the event repository.
 * Incoming text, media and deep-link messages share applyIncomingFields before they are persisted.
 * Send results from the core layer become a display status, applied to the stored message found by
 * message id or uuid. Group updates first run a per-type handler from typeHandlers that changes
 * the stored group, then the update is saved as an event; many paths also ensure the counterpart
 * number exists as a contact.
 */
package es.zalnetor.gconnect.rtc.events;

import android.text.TextUtils;

import es.zalnetor.gconnect.api.models.groups.GroupState;
import es.zalnetor.gconnect.api.time.ServerTimeSynchronizer;
import es.zalnetor.gconnect.model.CallEvent;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.EventFactory;
import es.zalnetor.gconnect.model.Group;
import es.zalnetor.gconnect.model.GroupUpdateEvent;
import es.zalnetor.gconnect.model.InviteMessage;
import es.zalnetor.gconnect.model.MediaMessage;
import es.zalnetor.gconnect.model.MessageEvent;
import es.zalnetor.gconnect.model.MessageStatusReasonMapper;
import es.zalnetor.gconnect.model.TextMessage;
import es.zalnetor.gconnect.ani.receive.UpdateEventsUseCase;
import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.groups.mapping.ContactInfoListMapper;
import es.zalnetor.gconnect.reports.ConversationReports;
import es.zalnetor.gconnect.reports.DataUsageReports;
import es.zalnetor.gconnect.rtc.GroupStatusHandler;
import es.zalnetor.gconnect.rtc.calls.CallLog;
import es.zalnetor.gconnect.rtc.messaging.MessageRepository;
import es.zalnetor.gconnect.storage.db.EventQuery;
import es.zalnetor.gconnect.storage.db.EventRepository;
import es.zalnetor.gconnect.storage.db.GroupDao;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.tu.sdk.core.api.CoreCodes;
import es.zalnetor.tu.util.UuidUtil;
import rx.functions.Action1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class MessageHandler implements MessageRepository, GroupStatusHandler {

    public static final String TAG = MessageHandler.class.getSimpleName();

    private final EventRepository eventRepository;
    private final ServerTimeSynchronizer timeSynchronizer;
    private final CallLog callLog;
    private final ConversationReports conversationReports;
    /**
     * Turns a CoreCodes message reason into the MessageEvent status that recordSendResult stores.
     */
    private final MessageStatusReasonMapper statusMapper;
    /**
     * Used only when forwarding to receivers fails in recordSendResult.
     */
    private final DataUsageReports failureReporter;
    /**
     * Read by the typeHandlers lambdas when a group update is handled, not when the map is built.
     */
    GroupDao groupStore;
    ContactInfoListMapper participantResolver;
    private final EventFactory eventFactory;
    private final UpdateEventsUseCase eventPersister;
    private final ContactRepository contactsManager;

    @Inject
    public MessageHandler(EventRepository eventRepository,
            CallLog callLog,
            ConversationReports conversationReports,
            ServerTimeSynchronizer timeSynchronizer,
            GroupDao groupStore,
            ContactInfoListMapper participantResolver,
            EventFactory eventFactory,
            ContactRepository contactsManager,
            UpdateEventsUseCase eventPersister,
            MessageStatusReasonMapper statusMapper,
            DataUsageReports failureReporter) {
        this.eventRepository = eventRepository;
        this.callLog = callLog;
        this.conversationReports = conversationReports;
        this.timeSynchronizer = timeSynchronizer;
        this.groupStore = groupStore;
        this.participantResolver = participantResolver;
        this.eventFactory = eventFactory;
        this.eventPersister = eventPersister;
        this.contactsManager = contactsManager;
        this.statusMapper = statusMapper;
        this.failureReporter = failureReporter;
    }

    @Override
    public TextMessage createTextMessage(String to, String msg, String uuid,
            MessageEvent.Status status, MessageEvent.Source source, boolean isGroup) {
        // A null or empty uuid is replaced by a random one, so every saved outgoing text has a
        // uuid.
        uuid = TextUtils.isEmpty(uuid) ? UuidUtil.randomUuid() : uuid;
        TextMessage messageEvent = new TextMessage(Event.Direction.OUTGOING, to, msg, uuid);
        // The same recipient string keys either conversation kind; for example to "123" with
        // isGroup true gives the group conversation "123".
        ConversationId conversationId =
                isGroup ? ConversationId.forGroup(to) : ConversationId.forSingle(to);
        messageEvent.setConversationId(conversationId);
        messageEvent.setStatus(status);
        messageEvent.setSource(source);
        messageEvent.setReceivedAt(new Date(this.timeSynchronizer.currentTimeMillis()));
        // The recipient is ensured as a contact before the event is saved, as in the other
        // outgoing and incoming paths.
        updateContact(to);
        this.eventRepository.saveEvent(messageEvent);
        return messageEvent;
    }

    @Override
    public MediaMessage findMediaMessage(ConversationId conversationId, String filePath) {
        // Nothing is looked up: a new outgoing media placeholder is built with a random message
        // id, marked UPLOAD_IN_PROGRESS, saved and returned.
        MediaMessage mediaMessage = new MediaMessage();
        mediaMessage.setLocalPath(filePath);
        mediaMessage.setConversationId(conversationId);
        mediaMessage.setMediaStatus(MediaMessage.MediaStatus.UPLOAD_IN_PROGRESS);
        mediaMessage.setMessageId(UuidUtil.randomUuid());
        mediaMessage.setReceivedAt(new Date(this.timeSynchronizer.currentTimeMillis()));
        // Only single conversations get a with number; for a group the group id still goes to
        // updateContact.
        if (conversationId.getType() == ConversationId.Type.SINGLE) {
            String withNumber = conversationId.getId();
            mediaMessage.setWith(withNumber);
        }
        updateContact(conversationId.getId());
        this.eventRepository.saveEvent(mediaMessage);
        return mediaMessage;
    }

    @Override
    public void save(MessageEvent event) {
        // Prepares a message for a send attempt: status SENDING, a fresh timestamp and one more
        // retry each call, stored with saveMessage instead of saveEvent.
        event.setStatus(MessageEvent.Status.SENDING);
        event.setReceivedAt(new Date(timeSynchronizer.currentTimeMillis()));
        event.addRetryCount();
        eventRepository.saveMessage(event);
    }

    @Override
    public void update(MessageEvent event) {
        // Stores the event as given, with no status or time changes; recordSendResult uses it
        // after it sets the ids.
        eventRepository.saveMessage(event);
    }

    @Override
    public void updateStatus(String messageId, String from, String to,
            MessageEvent.Status status) {
        // An invite status is filed under the single conversation of the sender, whatever the to
        // value.
        InviteMessage inviteMessage = new InviteMessage(messageId, from, to, status);
        inviteMessage.setConversationId(ConversationId.forSingle(from));
        inviteMessage.setReceivedAt(new Date(this.timeSynchronizer.currentTimeMillis()));
        updateContact(from);
        this.eventRepository.saveEvent(inviteMessage);
    }

    @Override
    public synchronized void recordSendResult(int notifyId, String msgId, String uuid,
            int status) {
        AppLog.logWithArgs(TAG, "updateMessageStatus", notifyId, msgId, uuid, status);
        // status carries the reason code and notifyId the stage code; the reason alone decides the
        // stored status.
        CoreCodes.MessageReason reason = CoreCodes.MessageReason.fromCode(status);
        MessageEvent.Status displayStatus = statusMapper.map(reason);
        EventQuery query = new EventQuery();
        // An empty msgId makes the lookup go by uuid; for example msgId "" and uuid "abc" runs
        // whereUuid("abc"), while msgId "m1" runs whereMsgId("m1").
        query = TextUtils.isEmpty(msgId) ? query.whereUuid(uuid) : query.whereMsgId(msgId);
        MessageEvent messageEvent = (MessageEvent) eventRepository.findEvent(query);
        // With no stored match the result is only logged, and no failure is reported.
        if (messageEvent == null) {
            AppLog.logError(TAG, "Message " + msgId + " doesn't exist in the DB.");
            return;
        }
        CoreCodes.MessageStatus messageStatus = CoreCodes.MessageStatus.fromCode(notifyId);
        // Update status and messageId
        switch (messageStatus) {
            case STORE_SUCCESS:
                messageEvent.setStatus(displayStatus);
                // On success the ids from the core replace the stored ones, so a message saved
                // under a local uuid takes on the msgId it was stored with.
                messageEvent.setMessageId(msgId);
                messageEvent.setUuid(uuid);
                update(messageEvent);
                break;
            case STORE_FAIL:
                // If the current status is SENT and the new is FAIL,
                // do not make the transition.
                if (messageEvent.getStatus() != MessageEvent.Status.SENT) {
                    messageEvent.setStatus(displayStatus);
                    messageEvent.setMessageId(msgId);
                    messageEvent.setUuid(uuid);
                    update(messageEvent);
                }
                // The failure is reported even when the status change above is skipped.
                conversationReports.reportMessageFailed(displayStatus.getValue());
                break;
            case FORWARD_FAIL:
                // The message was stored, but forwarding it to some receiver(s) failed.
                messageEvent.setStatus(displayStatus);
                // The new status is set in memory and written through updateStatus keyed by uuid,
                // so the stored message id and uuid are left unchanged.
                eventRepository.updateStatus(uuid, -1, messageEvent);
                failureReporter.reportOutgoingMessageError();
                break;
            // Other stage codes change nothing; they are only logged with all four inputs.
            default:
                String msg =
                        "Status code not supported: " + notifyId + " msgId: "
                                + msgId
                                + " commId: " + uuid + " response code:" + status;
                AppLog.logError(TAG, msg);
        }
    }

    @Override
    public boolean persistIncomingMessage(String from, String to, String messageBody, String uuid,
            String name) {
        boolean result;
        try {
            // The factory can throw InvalidEventTypeException, which ends the call with false and
            // saves nothing.
            MessageEvent message = (MessageEvent) eventFactory.createEvent(Event.EventType.TEXT);
            applyIncomingFields(message, from, to, uuid, name);
            message.setBody(messageBody);
            message.setStatus(MessageEvent.Status.RECEIVED);
            updateContact(from);
            // The result is the Boolean value carried by what processEvents returns for this
            // one-element list.
            result = (Boolean) eventPersister.processEvents(Collections.singletonList(message)).getValue();
        } catch (EventFactory.InvalidEventTypeException e) {
            AppLog.logException(TAG, "incomingMessage: unable to persist message", e);
            result = false;
        }
        return result;
    }

    @Override
    public boolean persistIncomingMediaMessage(String from, String name, String mediaUrl,
            String body,
            String messageType, String uuid, String groupId) {
        boolean result;
        try {
            AppLog.logWithArgs(TAG, "persisting media message", from, mediaUrl, messageType, uuid,
                    groupId);
            // The type string picks the event type, and the created event is cast to MediaMessage.
            Event.EventType eventType = Event.EventType.fromString(messageType);
            MediaMessage mediaMessage = (MediaMessage) eventFactory.createEvent(eventType);
            // A non-empty groupId files the message under that group; otherwise under the sender's
            // single conversation.
            applyIncomingFields(mediaMessage, from, name, uuid, groupId);
            mediaMessage.setStatus(MessageEvent.Status.RECEIVED);
            // DOWNLOAD_PENDING together with the remote path marks the media as not yet fetched.
            mediaMessage.setMediaStatus(MediaMessage.MediaStatus.DOWNLOAD_PENDING);
            mediaMessage.setRemotePath(mediaUrl);
            mediaMessage.setBody(body);
            updateContact(from);
            result = (Boolean) eventPersister.processEvents(Collections.singletonList(mediaMessage)).getValue();
        } catch (EventFactory.InvalidEventTypeException e) {
            AppLog.logException(TAG, "incomingMediaMessage: unable to persist image", e);
            result = false;
        }
        return result;
    }

    /**
     * Shared by all three incoming paths: sets sender, conversation, display name, INCOMING
     * direction, unread flag, uuid and the synchronized receive time, leaving body and status to
     * the caller.
     */
    private void applyIncomingFields(Event event, String from, String name, String uuid,
            String groupId) {
        event.setWith(from);
        boolean isGroup = !TextUtils.isEmpty(groupId);
        ConversationId conversationId =
                isGroup ? ConversationId.forGroup(groupId) : ConversationId.forSingle(from);
        event.setConversationId(conversationId);
        event.setDisplayName(name);
        event.setDirection(Event.Direction.INCOMING);
        event.setRead(false);
        // String.valueOf turns a null uuid into the text "null" instead of leaving it null.
        event.setUuid(String.valueOf(uuid));
        event.setReceivedAt(new Date(timeSynchronizer.currentTimeMillis()));
    }

    @Override
    public void handleIncomingCall(String with, String timestamp, String uuid) {
        // Calls go to the call log; they don't pass through the event repository here.
        callLog.addCall(with, uuid, Event.Direction.INCOMING, timestamp);
    }

    @Override
    public void handleCallState(String with, String uuid, CallEvent.CallStatus callStatus,
            boolean incoming) {
        callLog.updateCall(with, uuid, callStatus, incoming);
    }

    @Override
    public void handleGroupUpdate(GroupUpdateEvent event, String uuid) {
        // The group table is changed first, so the stored group already reflects the update when
        // the event is saved.
        typeHandlers.get(event.getType()).call(event);
        // Updates coming from this number are treated as outgoing and already read
        boolean outGoing = "99990000000".equals(event.getWith());
        // The display name is the raw with value, with no contact lookup.
        event.setDisplayName(event.getWith());
        event.setDirection(outGoing ? Event.Direction.OUTGOING : Event.Direction.INCOMING);
        // The read flag matches direction: outgoing updates are read, incoming ones unread.
        event.setRead(outGoing);
        event.setUuid(String.valueOf(uuid));
        event.setReceivedAt(new Date(timeSynchronizer.currentTimeMillis()));
        eventRepository.saveEvent(event);
    }

    @Override
    public boolean persistIncomingDeepLink(String from, String to, String messageBody,
            String uuid) {
        boolean result;
        try {
            MessageEvent message = (MessageEvent) eventFactory.createEvent(
                    Event.EventType.DEEP_LINK_MESSAGE);
            // An empty groupId makes this a single conversation keyed by the sender.
            applyIncomingFields(message, from, to, uuid, "");
            message.setBody(messageBody);
            message.setStatus(MessageEvent.Status.RECEIVED);
            updateContact(from);
            // Unlike the text and media paths this bypasses processEvents and saves directly, so
            // the result is true whenever the factory succeeds.
            eventRepository.saveEvent(message);
            result = true;
        } catch (EventFactory.InvalidEventTypeException e) {
            AppLog.logException(TAG, "incomingDeepLinkMessage: unable to persist message", e);
            result = false;
        }
        return result;
    }

    private void updateContact(String to) {
        contactsManager.ensureContact(to);
    }

    /**
     * Collects the normalized number of each participant and ensures them all in one call; an
     * empty list passes an empty list on.
     */
    private void refreshContacts(List<ContactInfo> participants) {
        List<String> participantList = new ArrayList<>();
        for (ContactInfo participant : participants) {
            participantList.add(participant.getNumber().getNormalized());
        }
        contactsManager.ensureContacts(participantList);
    }

    /**
     * Maps each group update type to the change it makes in groupStore; handleGroupUpdate looks
     * the handler up by the event's type.
     */
    private final Map<GroupUpdateEvent.Type, Action1<GroupUpdateEvent>> typeHandlers
            = new HashMap<GroupUpdateEvent.Type, Action1<GroupUpdateEvent>>() {
        {
            // A new group is inserted as ACTIVE with the joined users as participants, the with
            // number as the third-to-last argument and the event's received value.
            put(GroupUpdateEvent.Type.NEW_GROUP, (GroupUpdateEvent event) -> {
                List<ContactInfo> participants =
                        participantResolver.toContacts(event.getJoinedUsers());
                refreshContacts(participants);
                Group group = new Group(event.getIdentifier(), event.getSubject(),
                        GroupState.ACTIVE, participants, event.getWith(), event.getReceived());
                groupStore.insertGroup(group);
            });
            // Only the subject changes; the stored group is read, edited and written back.
            put(GroupUpdateEvent.Type.SUBJECT_CHANGE, event -> {
                Group group = groupStore.findGroup(event.getIdentifier());
                group.setSubject(event.getSubject());
                groupStore.updateGroup(group);
            });
            // Joined users are ensured as contacts, then added to the stored participant list.
            put(GroupUpdateEvent.Type.USER_JOIN, event -> {
                List<ContactInfo> participants =
                        participantResolver.toContacts(event.getJoinedUsers());
                refreshContacts(participants);
                Group group = groupStore.findGroup(event.getIdentifier());
                group.addParticipants(participants);
                groupStore.updateGroup(group);
            });
            // Left users are also ensured as contacts before they are removed from the group.
            put(GroupUpdateEvent.Type.USER_LEFT, event -> {
                List<ContactInfo> participants =
                        participantResolver.toContacts(event.getLeftUsers());
                refreshContacts(participants);
                Group group = groupStore.findGroup(event.getIdentifier());
                group.removeParticipants(participants);
                groupStore.updateGroup(group);
            });
            // UNKNOWN updates change no group, but handleGroupUpdate still saves them as events.
            put(GroupUpdateEvent.Type.UNKNOWN, next -> {
            });
        }
    };

}
