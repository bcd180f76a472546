/*
 * Deletes events from the server history in batches, grouping them by type because each request
 * carries one communication type. deleteHistory filters the input and buckets it in a reused map.
 * deleteBatches splits each bucket into chunks of BULK_SIZE uuids, and bulkDelete sends one chunk,
 * turning any exception into false. Only events from chunks whose request did not throw are
 * returned, so callers learn which ones the server accepted.
 */
package es.zalnetor.gconnect.conversation.usecase.delete;

import es.zalnetor.gconnect.api.CommType;
import es.zalnetor.gconnect.api.service.ConnectAuthService;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.UseCase;
import es.zalnetor.gconnect.util.ValidationKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public final class BulkDeleteHistoryUseCase implements UseCase {

    private final static int BULK_SIZE = 50;

    /**
     * Events of types outside this list, and events with an invalid uuid, are skipped and never
     * appear in the result.
     */
    private final static List<Event.EventType> bulkDeleteTypes = Arrays.asList(
            Event.EventType.CALL,
            Event.EventType.TEXT,
            Event.EventType.VOICEMAIL,
            Event.EventType.IMAGE,
            Event.EventType.GROUP_UPDATE,
            Event.EventType.DEEP_LINK_MESSAGE);
    private final ConnectAuthService connectAuthService;
    /**
     * Reused between calls and cleared at the start of each deleteHistory.
     */
    private final HashMap<Event.EventType, List<Event>> eventsByType;

    @Override public final Result execute(Object data) {
        return deleteHistory((List<Event>) data);
    }

    @Inject
    public BulkDeleteHistoryUseCase(ConnectAuthService connectAuthService) {
        this.connectAuthService = connectAuthService;
        this.eventsByType = new HashMap<>();
    }

    public final Result<List<Event>> deleteHistory(List<Event> eventsToDelete) {
        eventsByType.clear();

        for (Event event : eventsToDelete) {
            Event.EventType type = event.getEventType();

            if (bulkDeleteTypes.contains(type) && !ValidationKt.isInvalid(event.getUuid())) {
                List<Event> list = eventsByType.get(type);
                if (list == null) {
                    list = new ArrayList<>();
                    eventsByType.put(type, list);
                }
                list.add(event);
            }
        }

        List<Event> deletedEvents = new ArrayList<>();

        // HashMap key order is unspecified, so the returned list is grouped by type in no fixed
        // order.
        for (Event.EventType type : eventsByType.keySet()) {
            deletedEvents.addAll(deleteBatches(type, eventsByType.get(type)));
        }

        return Result.valid(deletedEvents);
    }

    private List<Event> deleteBatches(Event.EventType type, List<Event> events) {
        if (type == Event.EventType.GROUP_UPDATE) {
            // Group updates are deleted on the server as text items
            type = Event.EventType.TEXT;
        }

        // uuids and events share indices, so the same sublist bounds pick out the matching events
        // after a successful request.
        List<String> uuids = new ArrayList<>();
        for (Event event : events) {
            uuids.add(event.getUuid());
        }

        List<Event> deletedEvents = new ArrayList<>();

        int from = 0;
        while (from < uuids.size()) {
            // Example: 120 uuids give chunks 0-50, 50-100 and 100-120. If the middle chunk fails,
            // its 50 events are left out of the result.
            int to = Math.min(from + BULK_SIZE, uuids.size());
            if (bulkDelete(type, uuids.subList(from, to))) {
                deletedEvents.addAll(events.subList(from, to));
            }
            from += BULK_SIZE;
        }

        return deletedEvents;
    }

    private boolean bulkDelete(Event.EventType type, List<String> uids) {
        try {
            // Any exception, including one from the type mapping, fails the whole chunk, and that
            // chunk is not retried here.
            connectAuthService.bulkDeleteHistoryItems(uids, CommType.fromEventType(type));
            return true;
        } catch (Exception e) {
        }
        return false;
    }

}
