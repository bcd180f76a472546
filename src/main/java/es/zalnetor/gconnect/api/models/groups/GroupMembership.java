/*
 * Gson model of one group entry in a membership listing: group id and name, status string and
 * creation time. The status is converted to GroupState on read, the same way as in GroupInfo.
 */
package es.zalnetor.gconnect.api.models.groups;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class GroupMembership {

    /**
     * Not set by the constructor, so it is null unless Gson fills it from "created_at".
     */
    @SerializedName("created_at")
    private Date createdAt;

    @SerializedName("group_id")
    private final String groupId;

    @SerializedName("group_name")
    private final String groupName;

    @SerializedName("status")
    private String status;

    public GroupMembership(String groupId, String groupName, String status) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.status = status;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    /**
     * A null status gives DELETED and an unmatched string throws IllegalArgumentException, via
     * GroupState.fromString.
     */
    public GroupState getGroupState() {
        return GroupState.fromString(status);
    }

    public Date getCreatedAt() {
        return createdAt;
    }
}
