/*
 * Gson adapter that stores an Event.Direction as its ordinal and reads it back by indexing
 * values().
 */
package es.zalnetor.gconnect.api.persistence.serialization;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import es.zalnetor.gconnect.model.Event;

import java.lang.reflect.Type;

final class InterfaceAdapterDirection implements JsonDeserializer<Event.Direction>, JsonSerializer<Event.Direction> {

    @Override
    public final JsonElement serialize(Event.Direction direction, Type type,
            JsonSerializationContext context) {
        return new JsonPrimitive(direction.ordinal());
    }

    @Override
    public final Event.Direction deserialize(JsonElement json,
            Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Because the ordinal is stored, reordering or inserting Direction constants changes how
        // stored data reads back, and an out-of-range number throws
        // ArrayIndexOutOfBoundsException.
        return Event.Direction.values()[json.getAsInt()];
    }
}
