/*
 * Carries a session id, an API key and a token, which Gson reads from the JSON keys of the same
 * names; they are exposed only through getters and nothing here sets them after construction.
 */
package es.zalnetor.gconnect.api.models.video;

import com.google.gson.annotations.SerializedName;

public class VideoDataResponse {

    @SerializedName("sessionId")
    private String sessionId;

    @SerializedName("apiKey")
    private String apiKey;

    @SerializedName("token")
    private String token;


    public VideoDataResponse(String sessionId, String apiKey, String token) {
        this.sessionId = sessionId;
        this.apiKey = apiKey;
        this.token = token;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getToken() {
        return token;
    }
}
