/*
 * Deletes groups on the server only, by group id string, with no local group store involved. Each
 * id gets one immediate attempt. Ids whose call throws are collected and queued together as one
 * DeleteRemoteGroups request.
 */
package es.zalnetor.gconnect.conversation.usecase.delete;

import es.zalnetor.gconnect.api.persistence.RequestQueue;
import es.zalnetor.gconnect.api.persistence.requests.DeleteRemoteGroups;
import es.zalnetor.gconnect.api.service.GroupsManagementService;
import es.zalnetor.gconnect.model.UseCase;

import java.util.ArrayList;
import java.util.List;

public final class DeleteRemoteGroupsUseCase implements UseCase {

    private final GroupsManagementService groupsManagementService;
    private final RequestQueue requestQueue;

    @Override public final Result execute(Object data) {
        return deleteGroups((List<String>) data);
    }

    public DeleteRemoteGroupsUseCase(
            GroupsManagementService groupsManagementService,
            RequestQueue requestQueue) {
        this.groupsManagementService = groupsManagementService;
        this.requestQueue = requestQueue;
    }

    public final Result<Void> deleteGroups(List<String> groupIds) {
        List<String> gidsToDelete = new ArrayList<>();

        for (String groupId : groupIds) {
            // Duplicates are not removed: an id listed twice is attempted twice and may be queued
            // twice.
            if (!deleteGroupRemotely(groupId)) {
                // Async deletion.
                gidsToDelete.add(groupId);
            }
        }

        if (!gidsToDelete.isEmpty()) {
            // The result is valid whether or not anything was queued, so the caller cannot tell
            // which ids are still pending.
            requestQueue.add(new DeleteRemoteGroups(gidsToDelete));
        }

        return Result.valid(null);

    }

    private boolean deleteGroupRemotely(String groupId) {
        try {
            // Every exception is caught, so the caller sees only success or failure.
            groupsManagementService.deleteGroup(groupId);
            return true;
        } catch (Exception e) {
        }
        return false;
    }

}
