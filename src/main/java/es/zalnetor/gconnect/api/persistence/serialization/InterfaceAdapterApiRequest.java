/*
 * Builds the adapter that persists queued ApiRequest values as {type, data} wrappers, tagging each
 * of four request classes with a fixed name. build() fills the class-to-name and name-to-class
 * maps in matching pairs. It then gives the base adapter a payload Gson that also has adapters for
 * Event, EventType and Direction, covering such fields inside a request. The private constructor
 * leaves build() as the only way to get an instance.
 */
package es.zalnetor.gconnect.api.persistence.serialization;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import es.zalnetor.gconnect.api.persistence.ApiRequest;
import es.zalnetor.gconnect.api.persistence.requests.DeleteRemoteGroups;
import es.zalnetor.gconnect.api.persistence.requests.MarkAsRead;
import es.zalnetor.gconnect.api.persistence.requests.MasterDeviceCheck;
import es.zalnetor.gconnect.api.persistence.requests.SimDetailsUpdate;
import es.zalnetor.gconnect.model.Event;

import java.util.HashMap;
import java.util.Map;

/**
 * Each queued ApiRequest type is registered under its name. Wrapping another ApiRequest needs
 * matching entries in both maps in build().
 */
public final class InterfaceAdapterApiRequest extends AbstractInterfaceAdapter<ApiRequest> {

    /**
     * The JSon property name for MarkAsRead Instances.
     */
    private static final String JSON_TYPE_MARK_READ = "mark_read";
    /**
     * These tag strings are written into stored JSON, so renaming one leaves earlier stored
     * requests with a type name that no longer maps to a class.
     */
    private static final String JSON_TYPE_DELETE_GROUPS = "delete_groups";
    private static final String JSON_TYPE_MASTER_DEVICE_CHECK = "master_device_check";
    private static final String JSON_TYPE_SIM_DETAILS = "sim_details_update";

    public static InterfaceAdapterApiRequest build() {
        Map<Class<? extends ApiRequest>, String> instanceSerializerSelector = new HashMap<>();
        // For example, a MarkAsRead is stored as {"type":"mark_read","data":{"uuids":[...]}}.
        instanceSerializerSelector.put(MarkAsRead.class, JSON_TYPE_MARK_READ);
        instanceSerializerSelector.put(DeleteRemoteGroups.class, JSON_TYPE_DELETE_GROUPS);
        instanceSerializerSelector.put(MasterDeviceCheck.class, JSON_TYPE_MASTER_DEVICE_CHECK);
        instanceSerializerSelector.put(SimDetailsUpdate.class, JSON_TYPE_SIM_DETAILS);

        Map<String, Class<? extends ApiRequest>> instanceDeserializeSelector = new HashMap<>();
        // Each name must map back to the same class it is paired with above, or a stored request
        // reads back as a different type.
        instanceDeserializeSelector.put(JSON_TYPE_MARK_READ, MarkAsRead.class);
        instanceDeserializeSelector.put(JSON_TYPE_DELETE_GROUPS, DeleteRemoteGroups.class);
        instanceDeserializeSelector.put(JSON_TYPE_MASTER_DEVICE_CHECK, MasterDeviceCheck.class);
        instanceDeserializeSelector.put(JSON_TYPE_SIM_DETAILS, SimDetailsUpdate.class);

        // Event is registered with its own wrapping adapter, so an Event field inside a request
        // payload is written as a nested {type, data} object.
        Gson instanceSerializer = new GsonBuilder()
                .registerTypeAdapter(Event.class, InterfaceAdapterEvent.build())
                .registerTypeAdapter(Event.EventType.class, new InterfaceAdapterEventType())
                .registerTypeAdapter(Event.Direction.class, new InterfaceAdapterDirection())
                .create();

        return new InterfaceAdapterApiRequest(
                instanceSerializerSelector, instanceDeserializeSelector, instanceSerializer);
    }

    /**
     * Private so instances come only from build(), which keeps the two maps paired.
     */
    private InterfaceAdapterApiRequest(Map<Class<? extends ApiRequest>, String> instanceSerializerSelector,
                                       Map<String, Class<? extends ApiRequest>> instanceDeserializeSelector,
                                       Gson instanceSerializer) {
        super(instanceSerializerSelector, instanceDeserializeSelector, instanceSerializer);
    }
}
