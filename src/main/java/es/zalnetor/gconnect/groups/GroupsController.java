/*
 * Front for group management. Each call packs its arguments, together with the injected service,
 * group DAO, mappers and history retriever, into a fresh task object. It then hands that task and
 * the caller's listener to the TaskRunner, so this class itself does no network or database work.
 * Renaming and adding participants also receive the history retriever; creation, state changes and
 * deletion do not. Deactivation is simply a state update to INACTIVE.
 */
package es.zalnetor.gconnect.groups;

import es.zalnetor.gconnect.api.models.groups.GroupState;
import es.zalnetor.gconnect.api.service.GroupsManagementService;
import es.zalnetor.gconnect.executors.ResultListener;
import es.zalnetor.gconnect.executors.TaskRunner;
import es.zalnetor.gconnect.groups.tasks.AddParticipantsTask;
import es.zalnetor.gconnect.groups.tasks.CreateGroupTask;
import es.zalnetor.gconnect.groups.mapping.ParticipantContactMapper;
import es.zalnetor.gconnect.groups.mapping.ParticipantMapper;
import es.zalnetor.gconnect.groups.modify.DeleteGroupTask;
import es.zalnetor.gconnect.groups.modify.GroupStateUpdateTask;
import es.zalnetor.gconnect.groups.modify.GroupSubjectUpdateTask;
import es.zalnetor.gconnect.history.HistoryRetriever;
import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.storage.db.GroupDao;

import java.util.Set;

import javax.inject.Inject;

public final class GroupsController {

    private final TaskRunner executor;
    private final GroupsManagementService service;
    private final GroupDao groupStore;
    private final ParticipantContactMapper participantMapper;
    private final ParticipantMapper participantListBuilder;
    private final HistoryRetriever cache;

    @Inject
    public GroupsController(final TaskRunner executor, final GroupsManagementService service, final GroupDao groupStore, final ParticipantContactMapper participantMapper, final ParticipantMapper participantListBuilder, final HistoryRetriever cache) {
        this.executor = executor;
        this.service = service;
        this.groupStore = groupStore;
        this.participantMapper = participantMapper;
        this.participantListBuilder = participantListBuilder;
        this.cache = cache;
    }

    /**
     * A new task is built per call, so concurrent requests never overwrite each other's arguments.
     */
    public final void createGroup(Set<String> participantIds, String groupName, ResultListener listener) {
        executor.execute(new CreateGroupTask(participantIds, groupName, service, groupStore, participantMapper, participantListBuilder), listener);
    }

    public final void updateGroupState(ConversationId conversationId, GroupState groupState, ResultListener listener) {
        executor.execute(new GroupStateUpdateTask(conversationId, groupState, service, groupStore, participantMapper), listener);
    }

    public final void renameGroup(ConversationId conversationId, String subject, ResultListener listener) {
        executor.execute(new GroupSubjectUpdateTask(conversationId, subject, service, groupStore, cache), listener);
    }

    /**
     * Takes the same path as updateGroupState, so the same remote and local state update runs with
     * GroupState.INACTIVE and reports to the same listener.
     */
    public final void deactivateGroup(ConversationId conversationId, ResultListener listener) {
        updateGroupState(conversationId, GroupState.INACTIVE, listener);
    }

    public final void removeGroup(ConversationId conversationId, ResultListener listener) {
        executor.execute(new DeleteGroupTask(conversationId, service, groupStore), listener);
    }

    /**
     * The group is named by a plain id string here, while the other group edits take a
     * ConversationId.
     */
    public final void addParticipants(Set<String> participantIds, String groupId, ResultListener listener) {
        executor.execute(new AddParticipantsTask(participantIds, groupId, service, groupStore, participantMapper, participantListBuilder, cache), listener);
    }

}
