/*
 * Gson adapter that persists values of an interface type by wrapping each in a {type, data}
 * object, so the concrete class survives a round trip. serialize looks up the runtime class's name
 * in one map and has a separate Gson write the instance under data. deserialize reads the name
 * back, maps it to a class through the other map and has the same Gson rebuild the instance.
 * Subclasses supply both maps and that Gson, and the maps must be exact inverses for a value to
 * read back as the class it was written from.
 */
package es.zalnetor.gconnect.api.persistence.serialization;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Implement an interface adapter for the Gson parser.
 * <p>
 * Instances are wrapped in a JSON object with a 'type' member holding the
 * name mapped to the concrete class and a 'data' member holding the
 * serialized instance. The selectors map between concrete classes and
 * type names in both directions.
 */
abstract class AbstractInterfaceAdapter<T> implements JsonDeserializer<T>, JsonSerializer<T> {

    private static final String JSON_PROPERTY_TYPE = "type";
    private static final String JSON_PROPERTY_DATA = "data";

    private final Map<Class<? extends T>, String> instanceSerializerSelector;
    private final Map<String, Class<? extends T>> instanceDeserializeSelector;
    /**
     * The wrapped payload is written and read only through this Gson, not the calling context, so
     * adapters for nested fields must be registered on it.
     */
    private final Gson instanceSerializer;

    public AbstractInterfaceAdapter(Map<Class<? extends T>, String> instanceSerializerSelector,
                                    Map<String, Class<? extends T>> instanceDeserializeSelector,
                                    Gson instanceSerializer) {
        this.instanceSerializerSelector = instanceSerializerSelector;
        this.instanceDeserializeSelector = instanceDeserializeSelector;
        this.instanceSerializer = instanceSerializer;
    }

    @Override
    public JsonElement serialize(T src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject interfaceElement = new JsonObject();
        // A class missing from the selector yields a null name, which addProperty stores as JSON
        // null.
        String typeName = nameForType(src);
        interfaceElement.addProperty(JSON_PROPERTY_TYPE, typeName);
        // Passing src.getClass() instead of typeOfSrc makes Gson write the concrete class's fields
        // rather than only those declared on T.
        interfaceElement.add(JSON_PROPERTY_DATA, instanceSerializer.toJsonTree(src, src.getClass()));
        return interfaceElement;
    }

    @Override
    public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The cast throws ClassCastException, not JsonParseException, when the element is not a
        // JSON object.
        JsonObject interfaceElement = (JsonObject) json;
        JsonElement typeName = get(interfaceElement, JSON_PROPERTY_TYPE);
        JsonElement data = get(interfaceElement, JSON_PROPERTY_DATA);
        Type actualType = typeForName(typeName);
        return instanceSerializer.fromJson(data, actualType);
    }

    private Type typeForName(JsonElement typeElem) {
        // A name with no entry in the map makes this return null.
        return instanceDeserializeSelector.get(typeElem.getAsString());
    }

    private String nameForType(T src) {
        // Lookup is by exact runtime class, so a subclass of a mapped class finds no name.
        Class clazz = src.getClass();
        return instanceSerializerSelector.get(clazz);
    }

    private JsonElement get(JsonObject wrapper, String memberName) {
        JsonElement elem = wrapper.get(memberName);

        // A missing member fails with a JsonParseException that names it; for example, a wrapper
        // holding only data reports that no 'type' member was found.
        if (elem == null) {
            throw new JsonParseException("no '" + memberName + "' member found in what was expected to be an interface wrapper");
        }

        return elem;
    }
}
