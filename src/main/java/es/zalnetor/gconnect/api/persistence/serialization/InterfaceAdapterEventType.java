/*
 * Gson adapter that writes an Event.EventType as its getValue() integer and reads it back through
 * EventType.fromInt.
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

final class InterfaceAdapterEventType implements
        JsonDeserializer<Event.EventType>, JsonSerializer<Event.EventType> {

    @Override
    public final JsonElement serialize(Event.EventType eventType, Type type,
            JsonSerializationContext context) {
        return new JsonPrimitive(eventType.getValue());
    }

    @Override
    public final Event.EventType deserialize(JsonElement json, Type typeOfT,
            JsonDeserializationContext context) throws JsonParseException {
        // getAsInt needs a numeric element; for example, a stored 2 reads back as whichever
        // constant fromInt maps 2 to, independent of declaration order.
        return Event.EventType.fromInt(json.getAsInt());
    }
}
