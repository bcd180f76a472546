/*
 * Immutable Gson model of a group member, identified by MSISDN and carrying a display name read
 * from the "screen_name" key.
 */
package es.zalnetor.gconnect.api.models.groups;

import com.google.gson.annotations.SerializedName;

public class Participant {

    @SerializedName("msisdn")
    private final String msisdn;

    /**
     * The field is called nickname, but the JSON key is "screen_name".
     */
    @SerializedName("screen_name")
    private final String nickname;

    public Participant(String msisdn, String nickname) {
        this.msisdn = msisdn;
        this.nickname = nickname;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getNickname() {
        return nickname;
    }

    @Override
    public String toString() {
        // Builds a text like Participant{msisdn='…'nickname='…'} with StringBuilder; a null field
        // prints as null.
        final StringBuilder sb = new StringBuilder("Participant");
        sb.append("{msisdn='").append(msisdn).append('\'');
        sb.append("nickname='").append(nickname).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
