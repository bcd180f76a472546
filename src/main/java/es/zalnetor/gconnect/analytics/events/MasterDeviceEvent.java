package es.zalnetor.gconnect.analytics.events;

import com.google.a.a.c_2;

public final class MasterDeviceEvent extends BaseEvent {

    @c_2(a = "msisdn") private String msisdn;
    @c_2(a = "master_device") private boolean masterDevice;

    public MasterDeviceEvent(String userId, String userAgent, String deviceId, String category, String msisdn, boolean masterDevice) {
        // The category is also passed as the event name.
        super(category, userId, userAgent, deviceId, null, null, null, category, null);
        this.msisdn = msisdn;
        this.masterDevice = masterDevice;
    }
}
