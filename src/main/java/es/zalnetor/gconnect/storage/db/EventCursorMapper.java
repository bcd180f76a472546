/*
 * Turns the cursor's current row into an Event by passing the whole cursor to EventFactory; map
 * and toEvent return the same result.
 */
package es.zalnetor.gconnect.storage.db;

import android.database.Cursor;

import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.EventFactory;

import javax.inject.Inject;

public final class EventCursorMapper extends CursorMapper<Event> {

    private final EventFactory eventFactory;

    @Inject
    public EventCursorMapper(EventFactory eventFactory) {
        this.eventFactory = eventFactory;
    }

    @Override
    public Event map(Cursor cursor) {
        return toEvent(cursor);
    }

    public Event toEvent(Cursor cursor) {
        return eventFactory.createEvent(cursor);
    }
}
