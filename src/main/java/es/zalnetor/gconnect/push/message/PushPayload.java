/*
 * Holds the alert text, msisdn and group of a push message, and Gson maps them to the JSON keys
 * alert, msisdn and group. The fields are final and set only in the constructor.
 */
package es.zalnetor.gconnect.push.message;

import com.google.gson.annotations.SerializedName;

public class PushPayload {

    @SerializedName("alert")
    private final String   alert;
    @SerializedName("msisdn")
    private final String   msisdn;
    @SerializedName("group")
    private final String   group;

    public PushPayload(final String alert, final String msisdn, final String group) {
        this.alert = alert;
        this.msisdn = msisdn;
        this.group = group;
    }

    public String getAlert() {
        return this.alert;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getGroup() {
        return group;
    }

}
