/*
 * Use case that takes no input and returns the loader's conversation list. Each execute calls
 * loadConversations again and wraps the list as a valid Result, so any exception from the loader
 * propagates to the caller instead of producing an invalid Result.
 */
package es.zalnetor.gconnect.conversation.timeline.usecase;

import es.zalnetor.gconnect.conversation.timeline.list.ConversationListLoader;
import es.zalnetor.gconnect.model.Conversation;
import es.zalnetor.gconnect.model.UseCase;

import java.util.List;

public final class ConversationListUseCase implements UseCase<Void, List<Conversation>> {

    private final ConversationListLoader repository;

    public ConversationListUseCase(ConversationListLoader repository) {this.repository = repository;}

    @Override
    public final Result<List<Conversation>> execute(Void aVoid) {
        return Result.valid(repository.loadConversations());
    }
}
