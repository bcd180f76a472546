/*
 * Body describing this device to the server: push token, label, per-kind push switches, a
 * master-device flag, SIM network codes and a capability list. The Boolean switches are wrappers,
 * so null means not set, and with Gson's default settings such fields are left out of the JSON.
 * Capabilities start filled by the constructor and can be replaced whole.
 */
package es.zalnetor.gconnect.api.models;

import android.os.Build;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DeviceUpdate {
    @SerializedName("push_token")
    String pushToken;

    String label;

    @SerializedName("push_missed")
    Boolean pushMissed;

    @SerializedName("push_voicemail")
    Boolean pushVoicemail;

    @SerializedName("push_sms")
    Boolean pushSms;

    @SerializedName("push_inbound")
    Boolean pushInbound;

    @SerializedName("master_device")
    Boolean masterDevice;

    /**
     * Null until setSimDetails runs.
     */
    @SerializedName("sim_details")
    SimDetails simDetails;
    /**
     * Also written under its field name, "capabilities".
     */
    List<String> capabilities = new ArrayList<>();

    /**
     * Builds the default capability list from the running OS version: on API 23 (M) and below it
     * is groups, cpu, amr-nb; on API 24 and up only groups and cpu.
     */
    public DeviceUpdate() {
        capabilities.add("groups");
        capabilities.add("cpu");
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            capabilities.add("amr-nb");
        }
    }

    public List<String> getCapabilities() {
        return capabilities;
    }

    /**
     * Replaces the list outright, dropping the constructor's defaults unless the new list repeats
     * them.
     */
    public void setCapabilities(List<String> capabilities) {
        this.capabilities = capabilities;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushTokenUpdate) {
        this.pushToken = pushTokenUpdate;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Boolean isPushMissed() {
        return pushMissed;
    }

    public void setPushMissed(Boolean pushMissed) {
        this.pushMissed = pushMissed;
    }

    public Boolean isPushVoicemail() {
        return pushVoicemail;
    }

    public void setPushVoicemail(Boolean pushVoicemail) {
        this.pushVoicemail = pushVoicemail;
    }

    public Boolean isPushSms() {
        return pushSms;
    }

    public void setPushSms(Boolean pushSms) {
        this.pushSms = pushSms;
    }

    public Boolean isPushInbound() {
        return pushInbound;
    }

    public void setPushInbound(Boolean pushInbound) {
        this.pushInbound = pushInbound;
    }


    public void setMasterDevice(Boolean masterDevice) {
        this.masterDevice = masterDevice;
    }

    public Boolean isMasterDevice() {
        return masterDevice;
    }

    /**
     * Builds a fresh SimDetails each call, replacing any earlier mcc and mnc pair.
     */
    public void setSimDetails(String mcc, String mnc) {
        simDetails = new SimDetails(mcc, mnc);
    }

    public SimDetails getSimDetails() {
        return simDetails;
    }

    public static class SimDetails {
        @SerializedName("mcc")
        String mcc;
        @SerializedName("mnc")
        String mnc;

        public SimDetails(String mcc, String mnc) {
            this.mcc = mcc;
            this.mnc = mnc;
        }

        public String getMcc() {
            return mcc;
        }

        public String getMnc() {
            return mnc;
        }
    }
}
