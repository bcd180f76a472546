/*
 * Flags the given events as deleted through the repository's markDeleted and returns a valid,
 * empty result. The SMS-events pass later finds events in that state with a whereDeleted query.
 */
package es.zalnetor.gconnect.conversation.usecase.delete;

import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.UseCase;
import es.zalnetor.gconnect.storage.db.EventRepository;

import java.util.List;

import javax.inject.Inject;

public final class DeleteLocalEventsUseCase implements UseCase {

    private final EventRepository repository;

    @Override public final Result execute(Object data) {
        return deleteLocal((List<Event>) data);
    }

    @Inject
    public DeleteLocalEventsUseCase(EventRepository repository) {
        this.repository = repository;
    }

    public final Result<Void> deleteLocal(List<Event> eventsToDelete) {
        repository.markDeleted(eventsToDelete);
        return Result.valid(null);
    }

}
