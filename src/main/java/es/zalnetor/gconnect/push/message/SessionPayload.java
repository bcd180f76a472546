/*
 * Carries the session details of a push message as plain strings, which Gson maps to the JSON keys
 * comm_type, session_id, msisdn and sip_password. The communication type stays a raw string here
 * rather than a CommType, and the fields are set once in the constructor.
 */
package es.zalnetor.gconnect.push.message;

import com.google.gson.annotations.SerializedName;

public class SessionPayload {

    @SerializedName("comm_type")
    private final String commType;
    @SerializedName("session_id")
    private final String sessionId;
    @SerializedName("msisdn")
    private final String msisdn;
    @SerializedName("sip_password")
    private final String sipPassword;

    public SessionPayload(String commType, String sessionId, String msisdn, String sipPassword) {
        this.commType = commType;
        this.sessionId = sessionId;
        this.msisdn = msisdn;
        this.sipPassword = sipPassword;
    }

    public String getCommType() {
        return commType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getSipPassword() {
        return sipPassword;
    }
}
