/*
 * Base for handlers of MessageEvent subtypes. It saves every event to the repository first, then
 * passes the event, cast to the concrete type, to handleMessage.
 */
package es.zalnetor.gconnect.rtc.messaging.dispatch;

import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.MessageEvent;
import es.zalnetor.gconnect.rtc.messaging.MessageRepository;

abstract class EventHandlerBase<T extends MessageEvent> implements EventHandler {

    final MessageRepository repository;

    EventHandlerBase(final MessageRepository repository) {
        this.repository = repository;
    }

    @Override
    public void handle(Event event) {
        // The event must be a MessageEvent of this handler's own type. The first cast fails at
        // once otherwise, while the unchecked cast to T fails only inside the subclass's
        // handleMessage, after the save has already happened.
        MessageEvent messageEvent = (MessageEvent) event;
        repository.save(messageEvent);
        handleMessage((T) event);
    }

    protected abstract void handleMessage(T message);

}
