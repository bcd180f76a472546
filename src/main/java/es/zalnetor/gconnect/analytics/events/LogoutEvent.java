/*
 * Unlike the wrapped events, this BaseEvent subclass is itself the event. It is an app_activity
 * event with category app_logout, carrying msisdn and a reason that can be rewritten after
 * construction.
 */
package es.zalnetor.gconnect.analytics.events;

import com.google.gson.annotations.SerializedName;

public final class LogoutEvent extends BaseEvent {

    @SerializedName("reason") private String reason;
    @SerializedName("msisdn") private String msisdn;

    public LogoutEvent(String reason, String msisdn, String userId, String userAgent, String deviceId) {
        super("app_activity", userId, userAgent, deviceId, null, null, null, "app_logout", null);
        this.reason = reason;
        this.msisdn = msisdn;
    }

    public final void setReason(String reason) {
        this.reason = reason;
    }

    public final String getReason() {
        return this.reason;
    }
}
