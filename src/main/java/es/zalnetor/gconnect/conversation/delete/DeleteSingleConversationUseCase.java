/*
 * Marks every event of six types in one contact's conversation as read, locally and on the server,
 * then clears event notifications. The contact string is turned into a single-conversation id, and
 * the work is done by DeleteConversationUseCase.
 */
package es.zalnetor.gconnect.conversation.delete;

import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.model.Event.EventType;
import es.zalnetor.gconnect.model.UseCase;
import es.zalnetor.gconnect.notifications.EventNotifier;

public final class DeleteSingleConversationUseCase implements UseCase {
    /**
     * VOICEMAIL is left out, so voicemails in the contact's conversation are not touched.
     */
    private static final EventType[] DEFAULT_TYPES = {EventType.CALL, EventType.TEXT, EventType.GROUP_UPDATE, EventType.IMAGE, EventType.AUDIO, EventType.DEEP_LINK_MESSAGE};
    private final DeleteConversationUseCase eventDeleter;
    private final EventNotifier notifications;

    @Override
    public final Result execute(Object data) {
        return deleteForContact((String) data);
    }

    public DeleteSingleConversationUseCase(EventNotifier notifications, DeleteConversationUseCase eventDeleter) {
        this.notifications = notifications;
        this.eventDeleter = eventDeleter;
    }

    public final Result<Void> deleteForContact(String contact) {
        // The contact string is used as the id of a single conversation; no normalization happens
        // here.
        ConversationId conversationId = ConversationId.forSingle(contact);
        this.eventDeleter.deleteConversation(DeleteRequest.ofConversation(conversationId, DEFAULT_TYPES));
        this.notifications.clearEventNotifications();
        return Result.valid(null);
    }
}
