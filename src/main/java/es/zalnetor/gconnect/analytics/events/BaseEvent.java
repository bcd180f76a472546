/*
 * Holds the fields common to every analytics event; it is the type the transport posts as the
 * request body. Subclasses pass all nine values to the single constructor, leaving the ones they
 * do not use null. They add their own SerializedName fields, which Gson writes alongside these.
 * The timestamp is taken at construction and can be replaced through its setter.
 */
package es.zalnetor.gconnect.analytics.events;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public abstract class BaseEvent {
    @SerializedName("user_id") private String userId;
    @SerializedName("user_agent") private String userAgent;
    @SerializedName("device_id") private String deviceId;
    @SerializedName("ip_address") private String ipAddress;
    @SerializedName("variation") private String variation;
    @SerializedName("debug") private Boolean debug;
    @SerializedName("category") private String category;
    @SerializedName("correlation_id") private String correlationId;
    @SerializedName("event_datetime") private Date eventDateTime;
    /**
     * Being transient, this is skipped by Gson: the name is kept on the object but is not written
     * to the JSON body.
     */
    private final transient String eventName;

    public BaseEvent(String eventName,
                     String userId,
                     String userAgent,
                     String deviceId,
                     String ipAddress,
                     String variation,
                     Boolean debug,
                     final String category,
                     final String correlationId) {

        this.userId = userId;
        this.userAgent = userAgent;
        this.deviceId = deviceId;
        this.ipAddress = ipAddress;
        this.variation = variation;
        this.debug = debug;
        this.category = category;
        this.correlationId = correlationId;
        this.eventName = eventName;
        // Stamped with the current time when built; DateJsonSerializer later writes it in UTC with
        // millisecond precision.
        this.eventDateTime = new Date();
    }

    public String getUserId() {
        return userId;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getVariation() {
        return variation;
    }

    public Boolean getDebug() {
        return debug;
    }

    public String getCategory() {
        return category;
    }

    public String getCorrelationId() {
        return correlationId;
    }

    public Date getEventDateTime() {
        return eventDateTime;
    }

    /**
     * Replaces the construction time. Setting null drops event_datetime from the JSON, because
     * nulls are not serialized.
     */
    public void setEventDateTime(Date eventDateTime) {
        this.eventDateTime = eventDateTime;
    }

    public String getEventName() {
        return eventName;
    }
}
