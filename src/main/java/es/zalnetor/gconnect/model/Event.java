/*
 * Base for every conversation event: it holds the type, conversation id, direction, counterpart,
 * receipt time, read and deleted flags and a communication uuid, and subclasses supply
 * parseContent. The enums translate directions and event types from stored integers and strings.
 * The read state depends on the direction as well as the stored flag.
 */
package es.zalnetor.gconnect.model;

import android.util.SparseArray;

import java.util.Date;

public abstract class Event {
    public static final int NULL_EVENTID = 0;

    /**
     * Starts at NULL_EVENTID until setId assigns one.
     */
    private int id = NULL_EVENTID;
    private EventType eventType;
    private ConversationId conversationId;
    private Direction direction;
    private Date receivedAt;
    private String with;
    private String displayName;
    private boolean read = false;
    private boolean deleted = false;
    private String commId;

    public Direction getDirection() {
        return direction;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public Date getReceived() {
        return receivedAt;
    }

    public void setReceivedAt(Date date) {
        receivedAt = date;
    }

    public String getWith() {
        return with;
    }

    /**
     * The identifier is the identifier of the conversation
     *
     * @return the event identifier
     */
    public String getIdentifier() {
        // This and isGroup need a conversation id; the no-arg constructor leaves it null, so
        // setConversationId must run first.
        return conversationId.getId();
    }

    public boolean isGroup() {
        return conversationId.getType() == ConversationId.Type.GROUP;
    }

    public void setWith(String with) {
        this.with = with;
    }

    public ConversationId getConversationId() {
        return conversationId;
    }

    public void setConversationId(ConversationId conversationId) {
        this.conversationId = conversationId;
    }

    /**
     * Uses the identifier both as the counterpart and as a SINGLE conversation id, stamps the
     * current time, and marks outgoing events read up front.
     */
    Event(EventType eventType, String identifier, Direction direction) {
        this.eventType = eventType;
        with = identifier;
        conversationId = ConversationId.forSingle(identifier);
        receivedAt = new Date();
        this.direction = direction;
        if (direction == Direction.OUTGOING) {
            read = true;
        }
    }

    /**
     * Only the receipt time is set; type, direction and conversation id stay null until setters
     * run.
     */
    public Event() {
        receivedAt = new Date();
    }

    public class EventParseException extends Exception {
        private static final long serialVersionUID = 108456984705237275L;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public EventType getEventType() {
        return eventType;
    }

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }

    public abstract void parseContent(String data) throws EventParseException;

    /**
     * 0 maps to OUTGOING; 1 and every other value map to INCOMING.
     */
    public static Direction getDirection(int type) {
        switch (type) {
            case 0:
                return Direction.OUTGOING;
            case 1:
            default:
                return Direction.INCOMING;
        }
    }

    public enum Direction {
        OUTGOING, INCOMING;
    }

    public boolean isRead() {
        // Outgoing events are always read whatever the flag, and incoming ones follow setRead.
        return (this.direction == Direction.OUTGOING) || read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public enum EventType {
        CALL(0),
        TEXT(1),
        IMAGE(2),
        LOCATION(3),
        CONTACT(4),
        AUDIO(5),
        VOICEMAIL(6),
        GROUP_UPDATE(7),
        INVITE_LITE(8),
        DEEP_LINK_MESSAGE(9);

        /**
         * Static initializers run in source order, so this field must be declared before the
         * filling block below, or the loop would find it null.
         */
        private static final SparseArray<EventType> INT_TO_TYPE_MAP = new SparseArray<EventType>();

        private int value;

        static {
            for (EventType type : values()) {
                INT_TO_TYPE_MAP.put(type.value, type);
            }
        }

        private EventType(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }

        /**
         * Returns null for a code that no type carries, e.g. fromInt(42).
         */
        public static EventType fromInt(int val) {
            return INT_TO_TYPE_MAP.get(val);
        }

        /**
         * Matches the constant names ignoring case, so "text" or "Text" gives TEXT; anything else,
         * including null, gives null.
         */
        public static EventType fromString(String type) {
            EventType res = null;
            if (TEXT.toString().equalsIgnoreCase(type)) {
                res = TEXT;
            } else if (IMAGE.toString().equalsIgnoreCase(type)) {
                res = IMAGE;
            } else if (LOCATION.toString().equalsIgnoreCase(type)) {
                res = LOCATION;
            } else if (AUDIO.toString().equalsIgnoreCase(type)) {
                res = AUDIO;
            } else if (CONTACT.toString().equalsIgnoreCase(type)) {
                res = CONTACT;
            } else if (CALL.toString().equalsIgnoreCase(type)) {
                res = CALL;
            } else if (VOICEMAIL.toString().equalsIgnoreCase(type)) {
                res = VOICEMAIL;
            } else if (GROUP_UPDATE.toString().equalsIgnoreCase(type)) {
                res = GROUP_UPDATE;
            } else if (INVITE_LITE.toString().equalsIgnoreCase(type)) {
                res = INVITE_LITE;
            } else if (DEEP_LINK_MESSAGE.toString().equalsIgnoreCase(type)) {
                res = DEEP_LINK_MESSAGE;
            }
            return res;
        }
    }

    public boolean isDeleted() {
        return this.deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * The uuid lives in commId and is a string, unlike the numeric id.
     */
    public String getUuid() {
        return this.commId;
    }


    public void setUuid(String commId) {
        this.commId = commId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
