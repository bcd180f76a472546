package es.zalnetor.gconnect.analytics.model;

import com.google.gson.annotations.SerializedName;

/**
 * Device and app details, rendered by toString as a user-agent string.
 */
public final class DeviceProfile {

    @SerializedName("capabilities") private String capabilities;
    @SerializedName("manufacturer") private String manufacturer;
    @SerializedName("model") private String model;
    @SerializedName("os") private String os;
    @SerializedName("os_version") private String osVersion;
    @SerializedName("app") private String app;
    @SerializedName("app_version") private String appVersion;
    @SerializedName("device_id") private String deviceId;

    public DeviceProfile(String capabilities, String manufacturer, String model,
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
