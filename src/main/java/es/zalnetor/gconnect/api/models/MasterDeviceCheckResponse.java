/*
 * Wraps the "body" string of a master-device check reply, stored and returned as is.
 */
package es.zalnetor.gconnect.api.models;

import com.google.gson.annotations.SerializedName;

public class MasterDeviceCheckResponse {

    @SerializedName("body")
    private String body;

    public MasterDeviceCheckResponse(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }
}
