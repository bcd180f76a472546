/*
 * Builds concrete Event subclasses, either empty from an event type or filled from the current row
 * of a database Cursor. The cursor path reads the eventType column and hands the row to a builder
 * for that type, which fills the type-specific columns. The message kinds share
 * fillMessageGenericFields for this. fillGenericFields then sets the columns common to every
 * event. The conversation id comes from a column name fixed at construction, so one factory can
 * serve queries that name that column differently. The cursor must already sit on a row, and
 * nothing here moves it.
 */
package es.zalnetor.gconnect.model;

import android.database.Cursor;
import android.net.Uri;

import es.zalnetor.gconnect.util.DeviceUtils;

import java.util.Arrays;
import java.util.Date;

/**
 * The Concrete Events factory to be used along the system.
 * To create a concrete event dont use any of the inheriting classes unless it is necessary.
 * Use this factory to generalize.<br>
 *
 */
public class EventFactory {

    /**
     * Name of the column holding the conversation id, read only in fillGenericFields. The
     * no-argument constructor sets it to conversationId.
     */
    private final String conversationIdentifierColumnName;

    public EventFactory() {
        this("conversationId");
    }

    public EventFactory(String conversationIdentifierColumnName) {
        this.conversationIdentifierColumnName = conversationIdentifierColumnName;
    }

    /**
     * Declared as an inner, non-static class, so it can only be created through an EventFactory
     * instance. It is unchecked because it extends IllegalArgumentException.
     */
    public class InvalidEventTypeException extends IllegalArgumentException {

        private final long serialVersionUID = 6484360754228006772L;

        public InvalidEventTypeException(Event.EventType eventType) {
            super(String.format("%s is not a supported type", eventType));
        }
    }

    /**
     * Creates a new empty {@code Event} based on its type.
     * @param eventType the type of event to create.
     * @return a new concrete {@code Event}
     * @throws InvalidEventTypeException if the type is not supported.
     */
    public Event createEvent(Event.EventType eventType) throws InvalidEventTypeException {
        Event event;
        // Only six types map to a class here. INVITE_LITE, which the cursor overload does handle,
        // reaches default and throws, as does any other type. A null eventType makes the switch
        // throw NullPointerException.
        switch (eventType) {
            case TEXT:
                event = new TextMessage();
                break;
            case CALL:
                event = new CallEvent();
                break;
            case VOICEMAIL:
                event = new VoiceMailMessage();
                break;
            case GROUP_UPDATE:
                event = new GroupUpdateEvent();
                break;
            case IMAGE:
                event = new MediaMessage();
                break;
            case DEEP_LINK_MESSAGE:
                event = new DeepLinkMessage();
                break;
            default:
                throw new InvalidEventTypeException(eventType);
        }
        return event;
    }

    /**
     * Creates a new {@code Event} based on its type from a cursor.
     * The cursor values are population the event fields.
     * @param cursor the object holding the information.
     * @return a new concrete {@code Event}
     * @throws InvalidEventTypeException if the eventType field could not be resolved.
     */
    public Event createEvent(Cursor cursor) throws InvalidEventTypeException {
        // If fromInt yields null for an unknown code, the switch throws NullPointerException
        // rather than InvalidEventTypeException. The code is read again in fillGenericFields, so
        // the returned event's type is the one stored in the row.
        Event.EventType eventType = Event.EventType.fromInt(DeviceUtils.getIntColumn(cursor, "eventType"));
        Event event;
        switch (eventType) {
            case TEXT:
                event = createNewTextMessage(cursor);
                break;
            case CALL:
                event = createNewCall(cursor);
                break;
            case VOICEMAIL:
                event = createNewVoicemail(cursor);
                break;
            case GROUP_UPDATE:
                event = createNewGroupUpdate(cursor);
                break;
            case IMAGE:
                event = createNewMediaMessage(cursor);
                break;
            case DEEP_LINK_MESSAGE:
                event = createDeepLinkMessage(cursor);
                break;
            case INVITE_LITE:
                event = createInviteMessage(cursor);
                break;
            default:
                throw new InvalidEventTypeException(eventType);
        }

        // Generic fields are applied after the type-specific builder. A column read by both, such
        // as with, therefore ends with the generic value, which is the same column either way.
        return fillGenericFields(event, cursor);
    }

    /**
     * Builds a MediaMessage from the row without consulting its eventType to choose the class.
     */
    public MediaMessage createMediaMessage(Cursor cursor) throws InvalidEventTypeException {
        Event event = createNewMediaMessage(cursor);
        fillGenericFields(event, cursor);
        // This must follow fillGenericFields, which sets the type from the row's eventType column.
        // Here that value is replaced with IMAGE, so the returned type is IMAGE whatever the
        // column holds.
        event.setEventType(Event.EventType.IMAGE);
        return (MediaMessage) event;
    }

    /**
     * Flags count as true only for an exact stored 1. For example, isGroup 1 gives a group
     * conversation id, while 0, 2 or -1 give a single one. readed is read as a long but compared
     * the same way.
     */
    private Event fillGenericFields(Event event, Cursor cursor) {
        event.setId(DeviceUtils.getIntColumn(cursor, "_id"));
        event.setUuid(DeviceUtils.getStringColumn(cursor, "uuid"));
        String conversationId = DeviceUtils.getStringColumn(cursor, conversationIdentifierColumnName);
        event.setConversationId(
                (DeviceUtils.getIntColumn(cursor, "isGroup") == 1)
                        ? ConversationId.forGroup(conversationId)
                        : ConversationId.forSingle(conversationId));

        event.setReceivedAt(new Date(DeviceUtils.getLongColumn(cursor, "received")));
        event.setWith(DeviceUtils.getStringColumn(cursor, "with"));
        int direction = DeviceUtils.getIntColumn(cursor, "direction");
        event.setDirection(Event.getDirection(direction));
        int eventType = DeviceUtils.getIntColumn(cursor, "eventType");
        event.setEventType(Event.EventType.fromInt(eventType));
        event.setRead(DeviceUtils.getLongColumn(cursor, "readed") == 1);
        event.setDeleted(DeviceUtils.getIntColumn(cursor, "deleted") == 1);
        return event;
    }

    /**
     * Fills the MessageEvent columns for text, media, invite and deep link rows. Status and source
     * codes become enums through their fromInt methods.
     */
    private void fillMessageGenericFields(Cursor cursor, MessageEvent messageEvent) {
        int messageStatus = DeviceUtils.getIntColumn(cursor, "messageStatus");
        int messageSource = DeviceUtils.getIntColumn(cursor, "textSource");

        messageEvent.setBody(DeviceUtils.getStringColumn(cursor, "body"));
        messageEvent.setStatus(MessageEvent.Status.fromInt(messageStatus));
        messageEvent.setSource(MessageEvent.Source.fromInt(messageSource));
        messageEvent.setRetries(DeviceUtils.getIntColumn(cursor, "resendCount"));
        messageEvent.setMessageId(DeviceUtils.getStringColumn(cursor, "msgId"));
        messageEvent.setSmsId(DeviceUtils.getLongColumn(cursor, "smsId"));
        messageEvent.setWith(DeviceUtils.getStringColumn(cursor, "with"));
    }


    private Event createNewCall(Cursor cursor) {
        CallEvent callEvent = new CallEvent();
        long established = DeviceUtils.getLongColumn(cursor, "established");
        // Only positive timestamps are turned into dates. For 0 or below the setter is skipped and
        // the CallEvent keeps its own value; end is handled the same way.
        if (established > 0) {
            callEvent.setEstablished(new Date(established));
        }
        long end = DeviceUtils.getLongColumn(cursor, "end");
        if (end > 0) {
            callEvent.setEnd(new Date(end));
        }
        String quality = DeviceUtils.getStringColumn(cursor, "quality");
        callEvent.setQuality(quality);
        int callStatus = DeviceUtils.getIntColumn(cursor, "callStatus");
        callEvent.setCallStatus(CallEvent.CallStatus.fromInt(callStatus));
        callEvent.setCallUuid(DeviceUtils.getStringColumn(cursor, "callUuid"));
        return callEvent;
    }

    private Event createNewTextMessage(Cursor cursor) {
        TextMessage textMessage = new TextMessage();
        fillMessageGenericFields(cursor, textMessage);
        return textMessage;
    }

    private Event createNewGroupUpdate(Cursor cursor) {
        GroupUpdateEvent groupUpdateEvent = new GroupUpdateEvent();
        groupUpdateEvent.setWith(DeviceUtils.getStringColumn(cursor, "with"));
        int type = DeviceUtils.getIntColumn(cursor, "groupUpdateType");
        groupUpdateEvent.setType(GroupUpdateEvent.Type.fromInt(type));
        groupUpdateEvent.setSubject(DeviceUtils.getStringColumn(cursor, "groupUpdateSubject"));

        String joined = DeviceUtils.getStringColumn(cursor, "joinedParticipants");
        // Participants are stored as one space-separated string, so a b becomes [a, b], while an
        // empty string becomes a one-element list holding an empty string. Arrays.asList returns a
        // fixed-size list, so a later add or remove on it throws UnsupportedOperationException. If
        // the column comes back null, split throws NullPointerException.
        groupUpdateEvent.setJoinedUsers(Arrays.asList(joined.split(" ")));

        String left = DeviceUtils.getStringColumn(cursor, "leftParticipants");
        groupUpdateEvent.setLeftUsers(Arrays.asList(left.split(" ")));
        return groupUpdateEvent;
    }

    /**
     * This builder does not call fillMessageGenericFields, so body and status are the only shared
     * message columns taken. Source, retries, message id and sms id are never set from the row.
     */
    private VoiceMailMessage createNewVoicemail(Cursor cursor) {
        VoiceMailMessage voiceMailMessage = new VoiceMailMessage();
        int messageStatus = DeviceUtils.getIntColumn(cursor, "messageStatus");
        voiceMailMessage.setLocalPath(DeviceUtils.getStringColumn(cursor, "localPath"));

        String uriString = DeviceUtils.getStringColumn(cursor, "uriPath");
        // uriPath may be null, and then the uri setter is skipped rather than handed to Uri.parse.
        if (uriString != null) {
            voiceMailMessage.setUri(Uri.parse(uriString));
        }
        voiceMailMessage.setRemotePath(DeviceUtils.getStringColumn(cursor, "remotePath"));
        voiceMailMessage.setBody(DeviceUtils.getStringColumn(cursor, "body"));
        voiceMailMessage.setStatus(MessageEvent.Status.fromInt(messageStatus));
        voiceMailMessage.setDuration(DeviceUtils.getLongColumn(cursor, "duration"));
        return voiceMailMessage;
    }

    private Event createNewMediaMessage(Cursor cursor) {
        MediaMessage mediaMessage = new MediaMessage();
        fillMessageGenericFields(cursor, mediaMessage);
        // MediaStatus.fromInt maps codes it does not know to UNKNOWN, so this value is never null.
        MediaMessage.MediaStatus mediaStatus = MediaMessage.MediaStatus.fromInt(
                DeviceUtils.getIntColumn(cursor, "mediaStatus"));
        mediaMessage.setMediaStatus(mediaStatus);
        mediaMessage.setLocalPath(DeviceUtils.getStringColumn(cursor, "localPath"));
        mediaMessage.setRemotePath(DeviceUtils.getStringColumn(cursor, "remotePath"));
        mediaMessage.setStmPath(DeviceUtils.getStringColumn(cursor, "stmPath"));
        return mediaMessage;
    }

    private Event createInviteMessage(Cursor cursor) {
        InviteMessage inviteMessage = new InviteMessage();
        fillMessageGenericFields(cursor, inviteMessage);
        return inviteMessage;
    }

    private Event createDeepLinkMessage(Cursor cursor) {
        DeepLinkMessage deepLinkMessage = new DeepLinkMessage();
        fillMessageGenericFields(cursor, deepLinkMessage);
        return deepLinkMessage;
    }
}
