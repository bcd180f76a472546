/*
 * Clears stored events of seven types across every conversation, then clears event notifications.
 * It builds a request with no conversation id and hands it to DeleteConversationUseCase, which
 * looks up unread uuids by type across all conversations, marks them read locally and sends their
 * read status. Notifications are cleared after that call even when nothing was found.
 */
package es.zalnetor.gconnect.conversation.delete;

import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.UseCase;
import es.zalnetor.gconnect.notifications.EventNotifier;

public final class DeleteAllEventsUseCase implements UseCase {
    /**
     * Unlike the single-contact list, this one includes VOICEMAIL, so voicemails are cleared too.
     */
    private static final Event.EventType[] EVENT_TYPES = {Event.EventType.CALL, Event.EventType.TEXT, Event.EventType.VOICEMAIL, Event.EventType.GROUP_UPDATE, Event.EventType.IMAGE, Event.EventType.AUDIO, Event.EventType.DEEP_LINK_MESSAGE};
    private final DeleteConversationUseCase eventDeleter;
    private final EventNotifier notifications;

    @Override
    public final Result execute(Object data) {
        // A null argument passes the cast; any other object throws ClassCastException.
        return deleteAllEvents((Void) data);
    }

    public DeleteAllEventsUseCase(EventNotifier notifications, DeleteConversationUseCase eventDeleter) {
        this.eventDeleter = eventDeleter;
        this.notifications = notifications;
    }

    public final Result<Void> deleteAllEvents(Void params) {
        // The null conversation id is what makes the lookup and the local update span all
        // conversations.
        this.eventDeleter.deleteConversation(DeleteRequest.ofConversation(null, EVENT_TYPES));
        this.notifications.clearEventNotifications();
        return Result.valid(null);
    }
}
