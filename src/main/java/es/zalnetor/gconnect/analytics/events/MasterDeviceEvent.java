/*
 * Extends BaseEvent directly, adding msisdn and the master-device flag. The caller's category
 * doubles as the event name, and IP, variation, debug and correlation id stay null.
 */
package es.zalnetor.gconnect.analytics.events;

import com.google.gson.annotations.SerializedName;

public final class MasterDeviceEvent extends BaseEvent {

    @SerializedName("msisdn") private String msisdn;
    @SerializedName("master_device") private boolean masterDevice;

    public MasterDeviceEvent(String userId, String userAgent, String deviceId, String category, String msisdn, boolean masterDevice) {
        super(category, userId, userAgent, deviceId, null, null, null, category, null);
        this.msisdn = msisdn;
        this.masterDevice = masterDevice;
    }
}
