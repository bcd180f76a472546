package es.zalnetor.gconnect.ani.receive;

import es.zalnetor.gconnect.ani.receive.strategy.EventBatcher;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.UseCase;

import java.util.List;

import javax.inject.Inject;

public final class UpdateEventsUseCase
        implements UseCase<List<Event>, Boolean> {

    private final EventBatcher buffer;

    @Override
    public final Result<Boolean> execute(List<Event> eventGroup) {
        return processEvents(eventGroup);
    }

    @Inject
    public UpdateEventsUseCase(EventBatcher buffer) {
        this.buffer = buffer;
    }

    /**
     * Process all events in {@code eventGroup}, inserting these into the database
     * if needed and returns {@code true} if at least one event is new.
     */
    public final Result<Boolean> processEvents(List<Event> eventGroup) {
        buffer.process(eventGroup);
        // Read before reset, which clears the flag.
        final boolean result = buffer.hasNewEvents();
        // EventBatcher is a singleton; resetting clears its buffers so the next batch does not
        // save these events again.
        buffer.reset();
        return Result.valid(result);
    }
}
