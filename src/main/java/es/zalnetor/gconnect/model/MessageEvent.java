/*
 * Holds a chat message event on top of the shared Event fields: its text body, delivery status,
 * message id, retry count, origin and an optional SMS row id. The constructors default to SENDING
 * and CONNECT for a new outgoing message, give it a random UUID as message id, and set smsId to
 * INVALID_SMS_ID. parseContent stores the raw content as the body. The nested Source and Status
 * enums carry integer codes and turn codes back into constants through a SparseArray built once
 * when each enum loads. Codes with no constant fall back to UNKNOWN or ERROR.
 */
package es.zalnetor.gconnect.model;

import android.util.SparseArray;

import java.util.UUID;

public class MessageEvent extends Event {
    /**
     * Marks that no SMS row is linked; every constructor sets smsId to this until setSmsId is
     * called.
     */
    public static final long INVALID_SMS_ID = -1;
    private String body;
    private Status status;
    private String messageId;
    private int retries;
    private Source source;
    private long smsId;

    /**
     * Creates an outgoing message with a null body and a null conversation id, status SENDING and
     * source CONNECT.
     */
    public MessageEvent(EventType type) {
        this(type, null, Direction.OUTGOING, null, Status.SENDING, Source.CONNECT);
    }

    MessageEvent(EventType type, String conversationId, Direction direction, String body, Status status, Source source) {
        super(type, conversationId, direction);
        this.body = body;
        this.status = status;
        // Each instance gets a fresh random UUID string, so messages built this way get distinct
        // ids unless setMessageId overwrites them.
        this.messageId = UUID.randomUUID().toString();
        this.retries = 0;
        this.source = source;
        this.smsId = INVALID_SMS_ID;
    }

    /**
     * Same as the constructor above, but keeps the messageId the caller passes instead of
     * generating one.
     */
    MessageEvent(EventType type, String conversationId, Direction direction, String body, Status status, String messageId, Source source) {
        super(type, conversationId, direction);
        this.body = body;
        this.status = status;
        this.messageId = messageId;
        this.retries = 0;
        this.source = source;
        this.smsId = INVALID_SMS_ID;
    }

    /**
     * Only counts up; setRetries is the way to reset the count or set it to another value.
     */
    public void addRetryCount() {
        retries++;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public MessageEvent.Source getSource() {
        return source;
    }

    public void setSource(Source source) {
        this.source = source;
    }

    public long getSmsId() {
        return smsId;
    }

    public void setSmsId(long smsId) {
        this.smsId = smsId;
    }

    /**
     * Returns only the body, which is null for messages built with the single-argument constructor
     * until a body is set.
     */
    @Override
    public String toString() {
        return body;
    }

    public int getRetries() {
        return retries;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    /**
     * The whole content string becomes the body; nothing is parsed or checked here, so this
     * override throws no EventParseException.
     */
    @Override
    public void parseContent(String content) throws EventParseException {
        setBody(content);
    }

    public enum Source {
        UNKNOWN(0), CONNECT(1), SMS(2), CONNECT_SMS(3), MMS(4);

        /**
         * Filled by the static block below from each constant's value; fromInt relies on every
         * value being unique.
         */
        private static final SparseArray<Source> INT_TO_MESSAGE_SOURCE_MAP = new SparseArray<>();

        static {
            for (Source source : Source.values()) {
                INT_TO_MESSAGE_SOURCE_MAP.put(source.getValue(), source);
            }
        }

        private int value;

        private Source(int value) {
            this.value = value;
        }

        /**
         * Looks the code up in the map; an unlisted code such as 7 yields UNKNOWN, never null.
         */
        public static Source fromInt(int messageType) {
            Source ret = INT_TO_MESSAGE_SOURCE_MAP.get(messageType);
            if (ret == null) {
                ret = UNKNOWN;
            }
            return ret;
        }

        public final int getValue() {
            return value;
        }
    }

    /**
     * The codes are sparse (no 1 or 3, then jumps to 200 and 500), so conversion goes through a
     * map rather than ordinal().
     */
    public enum Status {
        SENDING(0),
        RECEIVED(2),
        DELIVERED(4),
        DISPLAYED(5),
        FORBIDDEN(6),
        FAILED(7),
        BARRED(8),
        SUSPENDED(9),
        PENDING(10),
        ONNET_ERROR(11),
        PLAN_EXCEEDED_ERROR(12),
        PLAN_EXPIRED_ERROR(13),
        SENT(200),
        ERROR(500),
        ERROR_FAIR_USAGE(501);

        private static final SparseArray<Status> INT_TO_MESSAGE_STATUS_MAP = new SparseArray<>();

        static {
            for (Status eventStatus : Status.values()) {
                INT_TO_MESSAGE_STATUS_MAP.put(eventStatus.getValue(), eventStatus);
            }
        }

        private int value;

        private Status(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }

        /**
         * Returns false only for the six constants listed; every other constant, including any
         * added later, counts as an error, e.g. FAILED (7) or ERROR_FAIR_USAGE (501).
         */
        public final boolean isError() {
            switch (this) {
                case DELIVERED:
                case DISPLAYED:
                case SENDING:
                case RECEIVED:
                case SENT:
                case PENDING:
                    return false;
            }
            return true;
        }

        /**
         * Unknown codes map to ERROR rather than null: fromInt(3) returns ERROR, and isError()
         * then reports it as an error.
         */
        public static Status fromInt(int groupEventStatus) {
            Status ret = INT_TO_MESSAGE_STATUS_MAP.get(groupEventStatus);
            if (ret == null) {
                ret = ERROR;
            }
            return ret;
        }
    }
}
