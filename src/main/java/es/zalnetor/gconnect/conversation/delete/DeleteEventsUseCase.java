/*
 * Applies a DeleteRequest to local storage by marking events read: a single event by uuid, or else
 * every event of the request's types in its conversation. The conversation id is passed on as is,
 * including null.
 */
package es.zalnetor.gconnect.conversation.delete;

import es.zalnetor.gconnect.model.UseCase;
import es.zalnetor.gconnect.storage.db.EventRepository;

import javax.inject.Inject;

public final class DeleteEventsUseCase implements UseCase {
    private final EventRepository storage;

    @Override
    public final Result execute(Object data) {
        return deleteEvents((DeleteRequest) data);
    }

    @Inject
    public DeleteEventsUseCase(EventRepository storage) {
        this.storage = storage;
    }

    public final Result<Void> deleteEvents(DeleteRequest deleteRequest) {
        // A uuid takes precedence, and the request's event types are then ignored.
        if (deleteRequest.getUuid() != null) {
            this.storage.markRead(deleteRequest.getUuid());
        } else {
            this.storage.markConversationReadByTypes(deleteRequest.getConversationId(), deleteRequest.getEventTypes());
        }
        return Result.valid(null);
    }
}
