/*
 * Queued request wrapping one DeviceUpdate. Gson writes it under the key device_update, and
 * InterfaceAdapterApiRequest tags it sim_details_update; getDeviceUpdate returns the held
 * reference.
 */
package es.zalnetor.gconnect.api.persistence.requests;

import com.google.gson.annotations.SerializedName;

import es.zalnetor.gconnect.api.models.DeviceUpdate;
import es.zalnetor.gconnect.api.persistence.ApiRequest;

public class SimDetailsUpdate implements ApiRequest {

    @SerializedName("device_update")
    private final DeviceUpdate deviceUpdate;

    public SimDetailsUpdate(DeviceUpdate deviceUpdate) {
        this.deviceUpdate = deviceUpdate;
    }

    public DeviceUpdate getDeviceUpdate() {
        return deviceUpdate;
    }
}
