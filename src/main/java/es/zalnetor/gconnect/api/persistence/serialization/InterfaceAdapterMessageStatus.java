/*
 * Gson adapter that stores a MessageEvent.Status as the integer from getValue() and restores it
 * through Status.fromInt, so stored JSON holds that number rather than the constant name.
 */
package es.zalnetor.gconnect.api.persistence.serialization;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import es.zalnetor.gconnect.model.MessageEvent;

import java.lang.reflect.Type;

final class InterfaceAdapterMessageStatus implements JsonDeserializer<MessageEvent.Status>, JsonSerializer<MessageEvent.Status> {

    @Override
    public final JsonElement serialize(MessageEvent.Status messageStatus, Type type,
                                JsonSerializationContext context) {
        return new JsonPrimitive(messageStatus.getValue());
    }

    @Override
    public final MessageEvent.Status deserialize(JsonElement json, Type typeOfT,
                                                  JsonDeserializationContext context) throws JsonParseException {
        // getAsInt needs a numeric element; the mapping from a stored number back to a constant,
        // including unknown numbers, is decided by fromInt.
        return MessageEvent.Status.fromInt(json.getAsInt());
    }
}
