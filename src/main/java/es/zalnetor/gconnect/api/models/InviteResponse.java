/*
 * Holds the "comm_id" of an invite reply; getCommId turns a missing id into an empty string.
 */
package es.zalnetor.gconnect.api.models;

import com.google.gson.annotations.SerializedName;

public class InviteResponse {

    @SerializedName("comm_id")
    private String commId;

    public InviteResponse(String commId) {
        this.commId = commId;
    }

    public String getCommId() {
        return commId == null?"":commId;
    }
}
