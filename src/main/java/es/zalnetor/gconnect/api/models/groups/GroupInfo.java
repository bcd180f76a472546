/*
 * Mutable Gson model of a group: its id, name, creator, creation time, participants and a status.
 * The status is kept as the raw lowercase string from JSON and is turned into a GroupState only
 * when read. The no-arg constructor and setters allow the object to be filled in after creation.
 */
package es.zalnetor.gconnect.api.models.groups;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class GroupInfo {

    @SerializedName("status")
    private String status;

    @SerializedName("created_at")
    private Date createdAt;

    @SerializedName("creator")
    private Participant creator;

    @SerializedName("id")
    private String groupId;

    @SerializedName("name")
    private String groupName;

    @SerializedName("participants")
    private List<Participant> participantList;

    /**
     * The parameter order differs from the field order: status is the last argument, created time
     * the first.
     */
    public GroupInfo(Date createdAt, Participant creator, String groupId, String groupName,
                     List<Participant> participantList, String status) {
        this.status = status;
        this.createdAt = createdAt;
        this.creator = creator;
        this.groupId = groupId;
        this.groupName = groupName;
        this.participantList = participantList;
    }

    public GroupInfo() {
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public Participant getCreator() {
        return creator;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<Participant> getParticipantList() {
        return participantList;
    }

    /**
     * Converts on every call via GroupState.fromString. A null status yields DELETED, a string
     * like "active" is uppercased to ACTIVE, and an unmatched string throws
     * IllegalArgumentException.
     */
    public GroupState getGroupState() {
        return GroupState.fromString(status);
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setCreator(Participant creator) {
        this.creator = creator;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setParticipantList(List<Participant> participantList) {
        this.participantList = participantList;
    }

    /**
     * Stores the enum's lowercase value, for example MUTED becomes "muted", so getGroupState reads
     * it back as the same constant. A null state throws NullPointerException.
     */
    public void setGroupState(GroupState state) {
        this.status = state.toString();
    }

    @Override
    public String toString() {
        // Prints the raw status string rather than the converted GroupState, so this never throws
        // on an unmatched status.
        return "GroupInfo{" +
                "createdAt=" + createdAt +
                ", creator=" + creator +
                ", groupId='" + groupId + '\'' +
                ", groupName='" + groupName + '\'' +
                ", participantList=" + participantList +
                ", groupState=" + status +
                '}';
    }
}
