/*
 * Returns the events stored for one conversation, wrapped as a valid result; the repository's list
 * is passed on without filtering.
 */
package es.zalnetor.gconnect.conversation.query;

import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.UseCase;
import es.zalnetor.gconnect.storage.db.EventRepository;

import java.util.List;

import javax.inject.Inject;

public final class ConversationEventsQuery implements UseCase {
    private final EventRepository storage;

    @Override
    public final Result execute(Object data) {
        // A non-null argument of another type throws ClassCastException.
        return queryEvents((ConversationId) data);
    }

    @Inject
    public ConversationEventsQuery(EventRepository storage) {
        this.storage = storage;
    }

    public final Result<List<Event>> queryEvents(ConversationId conversationId) {
        return Result.valid(this.storage.listConversation(conversationId));
    }
}
