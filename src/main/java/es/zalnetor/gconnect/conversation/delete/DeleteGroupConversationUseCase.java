/*
 * Marks the event whose uuid is the given group id as read, locally and on the server, through
 * DeleteConversationUseCase, then clears event notifications. Because the request carries a uuid,
 * no lookup by type is done.
 */
package es.zalnetor.gconnect.conversation.delete;

import es.zalnetor.gconnect.model.UseCase;
import es.zalnetor.gconnect.notifications.EventNotifier;

public final class DeleteGroupConversationUseCase implements UseCase {
    private final DeleteConversationUseCase eventDeleter;
    private final EventNotifier notifications;

    @Override
    public final Result execute(Object data) {
        return deleteForGroup((String) data);
    }

    public DeleteGroupConversationUseCase(EventNotifier notifications, DeleteConversationUseCase eventDeleter) {
        this.notifications = notifications;
        this.eventDeleter = eventDeleter;
    }

    public final Result<Void> deleteForGroup(String groupId) {
        // If groupId is null the request has neither uuid nor conversation, so unread voicemails
        // are looked up across all conversations instead.
        this.eventDeleter.deleteConversation(DeleteRequest.ofUuid(groupId));
        this.notifications.clearEventNotifications();
        return Result.valid(null);
    }
}
