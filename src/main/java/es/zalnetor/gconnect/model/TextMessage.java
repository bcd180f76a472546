/*
 * A text-type MessageEvent whose constructors fix the source to CONNECT and the status to SENDING;
 * callers supply the direction, the conversation, the body and, optionally, the message id.
 */
package es.zalnetor.gconnect.model;

public class TextMessage extends MessageEvent {

    public TextMessage() {
        this(EventType.TEXT);
    }

    /**
     * Unlike MessageEvent's public constructor, this one starts the conversation id and the body
     * as empty strings rather than null.
     */
    public TextMessage(EventType type) {
        super(type, "", Direction.OUTGOING, "", Status.SENDING, MessageEvent.Source.CONNECT);
    }

    public TextMessage(Direction direction, String conversationId, String content) {
        super(EventType.TEXT, conversationId, direction, content, Status.SENDING,
                MessageEvent.Source.CONNECT);
    }

    public TextMessage(Direction direction, String conversationId, String content, String messageId) {
        super(EventType.TEXT, conversationId, direction, content, Status.SENDING, messageId,
                MessageEvent.Source.CONNECT);
    }
}
