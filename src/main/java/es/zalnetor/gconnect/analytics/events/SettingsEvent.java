/*
 * Reports the user's settings as a single BaseEvent subclass. The constructor fixes the identity
 * and network fields, and each setting is then filled in through its setter. Any setting left
 * unset stays null and so is omitted from the JSON, since Gson skips nulls by default.
 */
package es.zalnetor.gconnect.analytics.events;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class SettingsEvent extends BaseEvent {
    /**
     * Boxed Booleans rather than primitives, so a setting that was never set is null and absent
     * from the JSON instead of being sent as false.
     */
    @SerializedName("call_fallback") private Boolean callFallback;
    @SerializedName("notifications") private ArrayList<String> notifications;
    @SerializedName("voicemail") private Boolean voicemail;
    @SerializedName("ani_status") private Boolean aniStatus;
    @SerializedName("calls_over_3g_4g") private Boolean callsOver3g4g;
    @SerializedName("carrier_provider") private Boolean carrierProvider;
    @SerializedName("ani_banner") private String aniBanner;
    @SerializedName("ga_client_id") private String gaClientId;
    @SerializedName("msisdn") private String msisdn;
    @SerializedName("network_type") private String networkType;
    @SerializedName("network_name") private String networkName;

    public SettingsEvent(String userId, String userAgent, String deviceId, String category, String msisdn, String networkType, String networkName) {
        // The caller's category is used as both the event name and the category.
        super(category, userId, userAgent, deviceId, null, null, null, category, null);
        this.msisdn = msisdn;
        this.networkType = networkType;
        this.networkName = networkName;
    }

    public final void setCallFallback(Boolean callFallback) {
        this.callFallback = callFallback;
    }

    /**
     * Keeps the caller's list reference, not a copy, so later changes to that list show up when
     * the event is serialized.
     */
    public final void setNotifications(ArrayList<String> notifications) {
        this.notifications = notifications;
    }

    public final void setVoicemail(Boolean voicemail) {
        this.voicemail = voicemail;
    }

    public final void setAniStatus(Boolean aniStatus) {
        this.aniStatus = aniStatus;
    }

    public final Boolean getAniStatus() {
        return aniStatus;
    }

    public final void setCallsOver3g4g(Boolean callsOver3g4g) {
        this.callsOver3g4g = callsOver3g4g;
    }

    /**
     * Takes a primitive boolean, so once this is called carrier_provider is always written, as
     * true or false.
     */
    public final void setCarrierProvider(boolean carrierProvider) {
        this.carrierProvider = carrierProvider;
    }

    public final void setGaClientId(String gaClientId) {
        this.gaClientId = gaClientId;
    }

    public final void setAniBanner(String aniBanner) {
        this.aniBanner = aniBanner;
    }
}
