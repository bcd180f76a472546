package es.zalnetor.gconnect.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of PUT /users/me. Only the fields that are set are written, since Gson omits nulls.
 */
public class UpdateProfile {

    private String password;

    @SerializedName("old_password")
    private String oldPassword;

    @SerializedName("pri_ringing")
    private String priRinging;

    @SerializedName("voicemail_status")
    private Boolean voicemailStatus;

    @SerializedName("screen_name")
    private String screenName;

    public void setPassword(String password) {
        this.password = password;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setPriRinging(String priRinging) {
        this.priRinging = priRinging;
    }

    public void setVoicemailStatus(Boolean voicemailStatus) {
        this.voicemailStatus = voicemailStatus;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }
}
