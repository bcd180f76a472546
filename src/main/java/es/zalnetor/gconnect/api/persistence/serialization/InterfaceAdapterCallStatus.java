/*
 * Gson adapter that stores a CallEvent.CallStatus as the integer from getValue() and reads it back
 * through CallStatus.fromInt. Stored JSON therefore holds that number, not the constant name.
 */
package es.zalnetor.gconnect.api.persistence.serialization;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import es.zalnetor.gconnect.model.CallEvent;

import java.lang.reflect.Type;

final class InterfaceAdapterCallStatus implements JsonDeserializer<CallEvent.CallStatus>, JsonSerializer<CallEvent.CallStatus> {

    @Override
    public final JsonElement serialize(CallEvent.CallStatus callType, Type type,
                                JsonSerializationContext context) {
        return new JsonPrimitive(callType.getValue());
    }

    @Override
    public final CallEvent.CallStatus deserialize(JsonElement json, Type typeOfT,
                                                  JsonDeserializationContext context) throws JsonParseException {
        // getAsInt needs a numeric element; what an unlisted number yields is decided by fromInt.
        return CallEvent.CallStatus.fromInt(json.getAsInt());
    }
}
