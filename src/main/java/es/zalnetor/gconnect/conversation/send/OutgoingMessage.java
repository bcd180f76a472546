/*
 * Holds what MessageSender needs for one send: a conversation id with a body, or an existing
 * TextMessage to send again, plus resend, RTC and SMS flags. Group or single is derived from the
 * conversation id's type. Builder assembles instances from either a single id or a TextMessage,
 * and build returns null when it has no group id or phone number to target.
 */
package es.zalnetor.gconnect.conversation.send;

import android.text.TextUtils;

import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.model.TextMessage;

public final class OutgoingMessage {
    private final ConversationId conversationId;
    private final String body;
    private final TextMessage message;
    private final boolean resend;
    private final boolean rtcAllowed;
    private final boolean smsAllowed;

    /**
     * The byte argument is ignored; it only makes this signature distinct from the private one.
     */
    OutgoingMessage(ConversationId conversationId, String body, boolean resend, boolean smsAllowed, byte marker) {
        this(conversationId, body, resend, smsAllowed);
    }

    /**
     * This form never carries a TextMessage and always allows RTC.
     */
    private OutgoingMessage(ConversationId conversationId, String body, boolean resend, boolean smsAllowed) {
        this.conversationId = conversationId;
        this.body = body;
        this.resend = resend;
        this.message = null;
        this.rtcAllowed = true;
        this.smsAllowed = smsAllowed;
    }

    OutgoingMessage(TextMessage message, boolean rtcAllowed, boolean smsAllowed, byte marker) {
        this(message, rtcAllowed, smsAllowed);
    }

    /**
     * Conversation and body are copied from the message, and resend is always false here.
     */
    private OutgoingMessage(TextMessage message, boolean rtcAllowed, boolean smsAllowed) {
        this.message = message;
        this.conversationId = message.getConversationId();
        this.body = message.getBody();
        this.resend = false;
        this.rtcAllowed = rtcAllowed;
        this.smsAllowed = smsAllowed;
    }

    public final String getRecipient() {
        // Gives an empty string for group or other non-single conversations.
        return this.conversationId.getType() == ConversationId.Type.SINGLE ? this.conversationId.getId() : "";
    }

    public final String getBody() {
        return this.body;
    }

    public final boolean isResend() {
        return this.resend;
    }

    public final boolean isGroup() {
        return this.conversationId.getType() == ConversationId.Type.GROUP;
    }

    public final ConversationId getConversationId() {
        return this.conversationId;
    }

    public final TextMessage getMessage() {
        return this.message;
    }

    public final boolean isRtcAllowed() {
        return this.rtcAllowed;
    }

    public final boolean isSmsAllowed() {
        return this.smsAllowed;
    }

    public static final class Builder {
        private final TextMessage message;
        private boolean resend;
        private boolean rtcAllowed;
        private final String singleId;
        private boolean smsAllowed;
        private String groupId;
        private String phoneNumber;

        /**
         * The value given here is what build passes as the message body.
         */
        public Builder(String singleId) {
            this.phoneNumber = "";
            this.groupId = "";
            this.rtcAllowed = true;
            this.smsAllowed = false;
            this.singleId = singleId;
            this.message = null;
            this.resend = false;
        }

        /**
         * Both RTC and SMS end up false unless set later through the with methods.
         */
        public Builder(TextMessage message) {
            this.phoneNumber = "";
            this.groupId = "";
            this.rtcAllowed = true;
            this.smsAllowed = false;
            this.message = message;
            this.singleId = null;
            this.rtcAllowed = false;
            this.smsAllowed = false;
            this.resend = false;
        }

        public final Builder withPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        public final Builder withGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public final Builder withRtcAllowed(boolean rtcAllowed) {
            this.rtcAllowed = rtcAllowed;
            return this;
        }

        public final Builder withResend(boolean resend) {
            this.resend = resend;
            return this;
        }

        public final Builder withSmsAllowed(boolean smsAllowed) {
            this.smsAllowed = smsAllowed;
            return this;
        }

        public final OutgoingMessage build() {
            // Arguments bind by position: the builder's smsAllowed fills the message's rtcAllowed,
            // and resend fills smsAllowed.
            if (this.message != null) {
                return new OutgoingMessage(this.message, this.smsAllowed, this.resend, (byte) 0);
            }
            // Callers must handle null when neither a group id nor a phone number was set.
            if (TextUtils.isEmpty(this.groupId) && TextUtils.isEmpty(this.phoneNumber)) {
                return null;
            }
            ConversationId conversationId;
            // A group id wins when both a group id and a phone number are set.
            if (!TextUtils.isEmpty(this.groupId)) {
                conversationId = ConversationId.forGroup(this.groupId);
            } else {
                conversationId = ConversationId.forSingle(this.phoneNumber);
            }
            // By position, singleId becomes the body, rtcAllowed the resend flag, and resend the
            // smsAllowed flag.
            return new OutgoingMessage(conversationId, this.singleId, this.rtcAllowed, this.resend, (byte) 0);
        }
    }
}
