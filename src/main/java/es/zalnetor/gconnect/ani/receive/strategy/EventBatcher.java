/*
 * Resolves a batch of events against stored ones and writes the outcome. For each event, the
 * selector's strategy decides NEW or UPDATE, the notifier counts it, and the result is applied to
 * the event before it is sorted into a buffer. Afterwards, new events are saved, updated ones
 * written back and read UUIDs marked as read. The buffers and hasNew persist across calls on this
 * singleton, so callers read hasNewEvents and then call reset after each process, as
 * UpdateEventsUseCase does.
 */
package es.zalnetor.gconnect.ani.receive.strategy;

import es.zalnetor.gconnect.conversation.delete.MarkAsReadUseCase;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.storage.db.EventRepository;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class EventBatcher {

    private final EventStrategySelector strategies;
    private final EventRepository store;
    private final EventNotifier notifier;
    private final MarkAsReadUseCase markAsReadUseCase;

    private boolean hasNew = false;
    private List<Event> newEvents;
    private List<Event> updatedEvents;
    private List<String> readUuids;

    @Inject
    public EventBatcher(EventStrategySelector strategies,
                        EventRepository store,
                        EventNotifier notifier,
                        MarkAsReadUseCase markAsReadUseCase) {
        this.strategies = strategies;
        this.store = store;
        this.notifier = notifier;
        this.markAsReadUseCase = markAsReadUseCase;
        // The buffers must exist before the first process call adds to them.
        resetBuffers();
    }

    public final synchronized void process(List<Event> events) {
        for (Event event : events) {

            final ReceiveResult result = strategies.resolve(event);

            // The notifier runs before applyTo rewrites the source to CONNECT_SMS, so it counts
            // the source the event arrived with.
            notifier.onEventReceived(result, event);

            result.applyTo(event);

            switch (result.getType()) {
                case NEW:
                    newEvents.add(event);
                    break;
                case UPDATE:
                    updatedEvents.add(event);
                    // For an UPDATE, this read flag is the stored copy's, copied in by applyTo
                    // just above.
                    if (event.isRead()) {
                        readUuids.add(event.getUuid());
                    }
                    break;
                default:
                    break;
            }
        }

        // newEvents still holds earlier batches unless reset ran in between, so those would be
        // counted and saved again.
        hasNew = newEvents.size() > 0;

        if (hasNew) {
            store.saveEvents(newEvents);
        }

        if (updatedEvents.size() > 0) {
            store.updateEventsAndSms(updatedEvents);
        }

        if (readUuids.size() > 0) {
            markAsReadUseCase.markAsRead(readUuids);
        }
    }

    public final boolean hasNewEvents() {
        return hasNew;
    }

    public final void reset() {
        resetBuffers();
    }

    private void resetBuffers() {
        newEvents = new ArrayList<>();
        updatedEvents = new ArrayList<>();
        readUuids = new ArrayList<>();
        hasNew = false;
    }
}
