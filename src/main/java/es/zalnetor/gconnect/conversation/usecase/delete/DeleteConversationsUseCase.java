/*
 * Deletes whole conversations, given as lists keyed by conversation type. It loads every event of
 * each conversation from the repository, marks those events deleted locally and deletes the GROUP
 * conversations as groups. It then runs the SMS-events pass, which works over all locally deleted
 * events, not only these. Nothing after loading runs when the conversations hold no events.
 */
package es.zalnetor.gconnect.conversation.usecase.delete;

import es.zalnetor.gconnect.model.Conversation;
import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.UseCase;
import es.zalnetor.gconnect.storage.db.EventRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public final class DeleteConversationsUseCase implements UseCase {

    private final EventRepository repository;
    private final DeleteLocalEventsUseCase deleteLocalEvents;
    private final DeleteGroupsUseCase deleteGroups;
    private final DeleteSmsEventsUseCase deleteSmsEvents;

    @Override
    public final Result execute(Object data) {
        // The data must be a map from type to conversation lists. The generic cast is unchecked,
        // so a wrong type fails only where it is first used.
        return deleteConversations((Map<ConversationId.Type, List<Conversation>>) data);
    }

    @Inject
    public DeleteConversationsUseCase(EventRepository repository,
            DeleteLocalEventsUseCase deleteLocalEvents,
            DeleteGroupsUseCase deleteGroups, DeleteSmsEventsUseCase deleteSmsEvents) {
        this.repository = repository;
        this.deleteLocalEvents = deleteLocalEvents;
        this.deleteGroups = deleteGroups;
        this.deleteSmsEvents = deleteSmsEvents;
    }

    public final Result<Void> deleteConversations(Map<ConversationId.Type, List<Conversation>> conversations) {
        List<Event> eventsToDelete = new ArrayList<>();
        for (ConversationId.Type type : conversations.keySet()) {
            for (Conversation conversation : conversations.get(type)) {
                eventsToDelete.addAll(repository.listConversation(conversation.getConversationId()));
            }
        }
        // Conversations without events therefore skip group deletion too, even if GROUP
        // conversations were passed in.
        if (!eventsToDelete.isEmpty()) {
            // Marking must come before the SMS pass, which finds its work by querying events
            // already marked deleted.
            deleteLocalEvents.deleteLocal(eventsToDelete);
            deleteGroups.deleteGroups(collectGroupIds(conversations));
            deleteSmsEvents.deleteAll();
        }
        return Result.valid(null);
    }

    private static List<ConversationId> collectGroupIds(Map<ConversationId.Type, List<Conversation>> conversations) {
        List<ConversationId> groupIds = new ArrayList<>();
        // Without a GROUP key there are no group conversations to collect.
        List<Conversation> groups = conversations.get(ConversationId.Type.GROUP);
        if (groups != null) {
            for (Conversation group : groups) {
                groupIds.add(group.getConversationId());
            }
        }
        return groupIds;
    }

}
