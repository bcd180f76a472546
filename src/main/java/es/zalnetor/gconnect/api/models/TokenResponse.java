package es.zalnetor.gconnect.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of POST /users/me/authorization: an access token and its lifetime in seconds.
 */
public class TokenResponse {

    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("expires_in")
    private long expiresIn;

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }
}
