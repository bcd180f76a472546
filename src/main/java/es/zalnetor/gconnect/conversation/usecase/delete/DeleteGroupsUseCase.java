/*
 * Deletes groups by conversation id, first from the local group store and then from the server.
 * Each server delete is tried right away. Ids whose call throws are gathered and handed to the
 * request queue as one DeleteRemoteGroups request. The result is always valid, so callers cannot
 * tell which path a group took.
 */
package es.zalnetor.gconnect.conversation.usecase.delete;

import es.zalnetor.gconnect.api.persistence.RequestQueue;
import es.zalnetor.gconnect.api.persistence.requests.DeleteRemoteGroups;
import es.zalnetor.gconnect.api.service.GroupsManagementService;
import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.model.Group;
import es.zalnetor.gconnect.model.UseCase;
import es.zalnetor.gconnect.storage.db.GroupDao;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public final class DeleteGroupsUseCase implements UseCase {

    private final GroupDao groupRepository;
    private final GroupsManagementService groupsManagementService;
    private final RequestQueue requestQueue;

    @Override public final Result execute(Object data) {
        return deleteGroups((List<ConversationId>) data);
    }

    @Inject
    public DeleteGroupsUseCase(GroupDao groupRepository, GroupsManagementService groupsManagementService, RequestQueue requestQueue) {
        this.groupRepository = groupRepository;
        this.groupsManagementService = groupsManagementService;
        this.requestQueue = requestQueue;
    }

    public final Result<Void> deleteGroups(List<ConversationId> conversationIds) {
        // All local deletes run before any network call, so the groups leave local storage even if
        // every remote delete fails.
        for (ConversationId conversationId : conversationIds) {
            Group group = groupRepository.findGroup(conversationId.getId());
            groupRepository.deleteGroup(group);
        }

        List<String> gidsToDelete = new ArrayList<>();

        for (ConversationId conversationId : conversationIds) {
            // Example: for ids a, b and c where only b's call throws, a and c are deleted remotely
            // now and one queued request holds [b].
            if (!deleteGroupRemotely(conversationId.getId())) {
                // Async deletion.
                gidsToDelete.add(conversationId.getId());
            }
        }

        // No request is queued when every remote delete succeeded or the list was empty.
        if (!gidsToDelete.isEmpty()) {
            requestQueue.add(new DeleteRemoteGroups(gidsToDelete));
        }

        return Result.valid(null);

    }

    private boolean deleteGroupRemotely(String groupId) {
        try {
            // Any exception counts as failure, and no detail of it is kept.
            groupsManagementService.deleteGroup(groupId);
            return true;
        } catch (Exception e) {
        }
        return false;
    }

}
