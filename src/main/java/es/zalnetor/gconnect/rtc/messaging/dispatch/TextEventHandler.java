/*
 * Handles TEXT events. After the base class saves the text message, it builds an OutgoingMessage
 * from it and passes it to the conversation-send MessageSender, not this package's interface.
 */
package es.zalnetor.gconnect.rtc.messaging.dispatch;

import es.zalnetor.gconnect.conversation.send.OutgoingMessage;
import es.zalnetor.gconnect.conversation.send.MessageSender;
import es.zalnetor.gconnect.model.TextMessage;
import es.zalnetor.gconnect.rtc.messaging.MessageRepository;

/**
 * Message event handler that sends text messages.
 */
final class TextEventHandler extends EventHandlerBase<TextMessage> {

    private final MessageSender messageSender;

    TextEventHandler(MessageRepository messageRepository, MessageSender messageSender) {
        super(messageRepository);
        this.messageSender = messageSender;
    }

    @Override
    protected final void handleMessage(TextMessage message) {
        OutgoingMessage outMessage = new OutgoingMessage.Builder(message).build();
        // Any return value from send is unused, and unlike the invite handler this one does not
        // update the repository.
        messageSender.send(outMessage);
    }
}
