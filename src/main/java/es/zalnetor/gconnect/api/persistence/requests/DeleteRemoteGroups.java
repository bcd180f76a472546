/*
 * Queued request carrying a list of group ids. Gson writes it under the JSON key groupIdList, and
 * InterfaceAdapterApiRequest tags it as delete_groups.
 */
package es.zalnetor.gconnect.api.persistence.requests;

import com.google.gson.annotations.SerializedName;

import es.zalnetor.gconnect.api.persistence.ApiRequest;

import java.util.List;

public class DeleteRemoteGroups implements ApiRequest {
    @SerializedName("groupIdList")
    private final List<String> groupIdList;

    public DeleteRemoteGroups(List<String> groupIdList) {
        this.groupIdList = groupIdList;
    }

    public List<String> groupIdList() {
        return groupIdList;
    }
}
