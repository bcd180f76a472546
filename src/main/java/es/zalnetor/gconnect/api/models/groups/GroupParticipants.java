/*
 * Gson wrapper that reads a JSON object's "participants" array into a list of Participant; the
 * list is null when the key is absent.
 */
package es.zalnetor.gconnect.api.models.groups;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupParticipants {

    @SerializedName("participants")
    private final List<Participant> participantList;

    public GroupParticipants(List<Participant> participantList) {
        this.participantList = participantList;
    }

    public List<Participant> getParticipantList() {
        return participantList;
    }
}
