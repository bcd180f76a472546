/*
 * Result of a recovery request, giving the subscriber type. Gson maps the JSON values "vsim" and
 * "lite" to the matching enum constants.
 */
package es.zalnetor.gconnect.api.models;

import com.google.gson.annotations.SerializedName;

public class UserRecoveryResponse {

    @SerializedName("subscriber_type")
    SubscriberType subscriberType;

    public SubscriberType getSubscriberType() {
        return subscriberType;
    }

    public enum SubscriberType {
        @SerializedName("vsim")
        VIRTUAL_SIM,
        @SerializedName("lite")
        LITE
    }
}
