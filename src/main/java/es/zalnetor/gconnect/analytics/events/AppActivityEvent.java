/*
 * Wraps an app-foreground notice in a BaseEvent subclass that adds only msisdn; getEvent() returns
 * the instance the constructor built.
 */
package es.zalnetor.gconnect.analytics.events;

import com.google.gson.annotations.SerializedName;

public final class AppActivityEvent {

    private final BaseEvent event;

    public AppActivityEvent(String userId, String userAgent, String msisdn) {
        this.event = new AppActivityData(userId, userAgent, msisdn);
    }

    public final BaseEvent getEvent() {
        return event;
    }

    private static final class AppActivityData extends BaseEvent {
        @SerializedName("msisdn") private String msisdn;

        public AppActivityData(String userId, String userAgent, String msisdn) {
            // The event name app_activity is shared with LogoutEvent, and the category
            // app_foreground tells the two apart. No device id is passed, so device_id is left out
            // of the JSON.
            super("app_activity", userId, userAgent, null, null, null, null, "app_foreground", null);
            this.msisdn = msisdn;
        }
    }
}
