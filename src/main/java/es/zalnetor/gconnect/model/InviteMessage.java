/*
 * An outgoing text message of type INVITE_LITE. The full constructor sets uuid from messageId,
 * with from conversationId, and the body and status, and marks the message read.
 */
package es.zalnetor.gconnect.model;

public class InviteMessage extends TextMessage {

    public InviteMessage() {
        super(Event.EventType.INVITE_LITE);
        this.setDirection(Event.Direction.OUTGOING);
    }

    public InviteMessage(String messageId, String conversationId, String body, Status status) {
        this();
        this.setUuid(messageId);
        this.setWith(conversationId);
        this.setBody(body);
        this.setStatus(status);
        this.setRead(true);
    }

}
