package es.zalnetor.gconnect.analytics.events;

import com.google.a.a.c_2;

/**
 * Device and app details, rendered by toString as a user-agent string.
 */
public final class DeviceInfo {

    @c_2(a = "capabilities") private String capabilities;
    @c_2(a = "manufacturer") private String manufacturer;
    @c_2(a = "model") private String model;
    @c_2(a = "os") private String os;
    @c_2(a = "os_version") private String osVersion;
    @c_2(a = "app") private String app;
    @c_2(a = "app_version") private String appVersion;
    @c_2(a = "device_id") private String deviceId;

    public DeviceInfo(String capabilities, String manufacturer, String model,
                      String os, String osVersion, String app,
                      String appVersion, String deviceId) {
        this.capabilities = capabilities;
        this.manufacturer = manufacturer;
        this.model = model;
        this.os = os;
        this.osVersion = osVersion;
        this.app = app;
        this.appVersion = appVersion;
        this.deviceId = deviceId;
    }

    @Override
    public final String toString() {
        // With app "gc", version "2.1", capabilities "voip", manufacturer "m", model "x", os
        // "android", version "9" and device id "d1", the result is "gc/2.1 (voip; m; x; android;
        // 9;)(d1)". Null fields print as "null".
        String userAgent = String.format("%s/%s (%s; %s; %s; %s; %s;)(%s)",
                app, appVersion, capabilities, manufacturer,
                model, os, osVersion, deviceId);
        return userAgent;
    }
}
