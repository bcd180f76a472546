/*
 * Looks up the handler for an event's type in the EventHandlerRegistry and runs it synchronously,
 * always returning a valid empty result.
 */
package es.zalnetor.gconnect.rtc.messaging.dispatch;

import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.UseCase;

import javax.inject.Inject;

/**
 * Dispatch a message event to the correct @{@link EventHandler}
 */
public final class EventDispatchUseCase implements UseCase<Event, Void> {

    private final EventHandlerRegistry handlers;

    @Inject
    public EventDispatchUseCase(EventHandlerRegistry handlers) {
        this.handlers = handlers;
    }

    @Override
    public final Result<Void> execute(Event event) {
        // Types with no registered handler get the registry's no-op handler, so their events are
        // skipped without saving. Exceptions from a handler are not caught here.
        handlers.getHandler(event.getEventType()).handle(event);
        return Result.valid(null);
    }
}
