package es.zalnetor.gconnect.rtc.calls;

import es.zalnetor.gconnect.model.CallEvent;
import es.zalnetor.gconnect.model.Event;

public interface CallLog {

    /**
     * Record a new call
     *
     * @param callUuid  SDK uuid for this call
     * @param with      user phone number for this call
     * @param direction incoming/outgoing status
     * @param name      connect uuid for this call
     */
    void addCall(String callUuid, String with, Event.Direction direction, String name);

    /**
     * Update an existing call, saving it to or deleting it from the database.
     * @param callUuid SDK uuid of the call
     * @param name connect uuid of the call, ignored if empty
     * @param status new status of the call
     * @param save if true the call is saved in the database, otherwise a stored call is deleted
     */
    void updateCall(String callUuid, String name, CallEvent.CallStatus status, boolean save);

    /*
     * Returns the active call, or null if none
     */
    CallEvent getActiveCall();

}
