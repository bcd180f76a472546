/*
 * Gson model of the reply to a group operation. It carries the resulting group and an optional
 * errors object holding a single general message; either may be null when its key is absent.
 */
package es.zalnetor.gconnect.api.models.groups;

import com.google.gson.annotations.SerializedName;

public class GroupOperationResponse {

    @SerializedName("group")
    private GroupInfo groupInfo;

    @SerializedName("errors")
    private GroupOperationErrors errors;

    public GroupOperationResponse(GroupInfo groupInfo, GroupOperationErrors errors) {
        this.groupInfo = groupInfo;
        this.errors = errors;
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public GroupOperationErrors getErrors() {
        return errors;
    }

    /**
     * A non-static inner class, so building one in code needs an enclosing instance, as in
     * response.new GroupOperationErrors(msg).
     */
    public class GroupOperationErrors{
        @SerializedName("general")
        private String general;

        public GroupOperationErrors(String general) {
            this.general = general;
        }

        public String getGeneral(){
            return general;
        }
    }
}
