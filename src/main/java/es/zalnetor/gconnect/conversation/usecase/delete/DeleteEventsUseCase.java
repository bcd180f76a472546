/*
 * Deletes a given list of events. It marks them deleted locally, then runs the SMS-events pass
 * that removes deleted events from the server and the database.
 */
package es.zalnetor.gconnect.conversation.usecase.delete;

import com.google.inject.Inject;

import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.UseCase;

import java.util.List;

public final class DeleteEventsUseCase implements UseCase {

    private final DeleteLocalEventsUseCase deleteLocalEvents;
    private final DeleteSmsEventsUseCase deleteSmsEvents;

    @Override
    public final Result execute(Object data) {
        return deleteEvents((List<Event>) data);
    }

    @Inject
    public DeleteEventsUseCase(DeleteLocalEventsUseCase deleteLocalEvents, DeleteSmsEventsUseCase deleteSmsEvents) {
        this.deleteLocalEvents = deleteLocalEvents;
        this.deleteSmsEvents = deleteSmsEvents;
    }

    public final Result<Void> deleteEvents(List<Event> eventsToDelete) {
        // This must precede deleteAll, which only sees events already marked deleted. Unlike
        // conversation deletion, both steps run even for an empty list.
        deleteLocalEvents.deleteLocal(eventsToDelete);
        deleteSmsEvents.deleteAll();
        return Result.valid(null);
    }

}
