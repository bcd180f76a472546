/*
 * Builds the adapter that persists Event values as {type, data} wrappers, choosing among three
 * concrete event classes by a fixed tag. build() pairs each class with its tag in both directions.
 * It then hands the base adapter a payload Gson carrying adapters for EventType, Direction,
 * CallStatus and MessageEvent.Status. InterfaceAdapterApiRequest reuses build() for Event fields
 * inside queued requests.
 */
package es.zalnetor.gconnect.api.persistence.serialization;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import es.zalnetor.gconnect.model.CallEvent;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.MessageEvent;
import es.zalnetor.gconnect.model.TextMessage;
import es.zalnetor.gconnect.model.VoiceMailMessage;

import java.util.HashMap;
import java.util.Map;

final class InterfaceAdapterEvent extends AbstractInterfaceAdapter<Event> {

    /**
     * The JSon property name for CallEvent Instances.
     */
    private static final String JSON_TYPE_CALL = "call";

    /**
     * The JSon property name for TextMessage Instances.
     */
    private static final String JSON_TYPE_MESSAGE = "message";

    /** The JSon property name for VoiceMailMessage Instances. */
    private static final String JSON_TYPE_VOICEMAIL = "voicemail";


    public static InterfaceAdapterEvent build() {
        Map<Class<? extends Event>, String> instanceSerializerSelector = new HashMap<>();
        // Lookup is by exact class, so each concrete Event subclass needs its own entry; for
        // example, a VoiceMailMessage is stored as {"type":"voicemail","data":{...}}.
        instanceSerializerSelector.put(CallEvent.class, JSON_TYPE_CALL);
        instanceSerializerSelector.put(TextMessage.class, JSON_TYPE_MESSAGE);
        instanceSerializerSelector.put(VoiceMailMessage.class, JSON_TYPE_VOICEMAIL);

        Map<String, Class<? extends Event>> instanceDeserializeSelector = new HashMap<>();
        // Entries are added in a different order than above, but only the pairing of each key with
        // its class matters.
        instanceDeserializeSelector.put(JSON_TYPE_MESSAGE, TextMessage.class);
        instanceDeserializeSelector.put(JSON_TYPE_CALL, CallEvent.class);
        instanceDeserializeSelector.put(JSON_TYPE_VOICEMAIL, VoiceMailMessage.class);

        // The payload Gson has no Event adapter of its own, so concrete events are written field
        // by field, with only their enum fields going through these adapters.
        Gson instanceSerializer = new GsonBuilder()
                .registerTypeAdapter(Event.EventType.class, new InterfaceAdapterEventType())
                .registerTypeAdapter(Event.Direction.class, new InterfaceAdapterDirection())
                .registerTypeAdapter(CallEvent.CallStatus.class, new InterfaceAdapterCallStatus())
                .registerTypeAdapter(MessageEvent.Status.class, new InterfaceAdapterMessageStatus())
                .registerTypeAdapter(MessageEvent.Status.class, new InterfaceAdapterMessageStatus()).create();

        return new InterfaceAdapterEvent(instanceSerializerSelector, instanceDeserializeSelector, instanceSerializer);
    }

    private InterfaceAdapterEvent(Map<Class<? extends Event>, String> instanceSerializerSelector,
                                  Map<String, Class<? extends Event>> instanceDeserializeSelector,
                                  Gson instanceSerializer) {
        super(instanceSerializerSelector, instanceDeserializeSelector, instanceSerializer);
    }
}
