/*
 * Adds participants to an existing group, first on the remote service and then in the local store.
 * Raw ids become Participant objects and are sent to the service. The participant list the service
 * returns is mapped to contact infos and appended to the locally stored group. The group is then
 * saved, and a background history refresh is requested.
 */
package es.zalnetor.gconnect.groups.tasks;

import es.zalnetor.gconnect.api.models.groups.GroupParticipants;
import es.zalnetor.gconnect.api.models.groups.Participant;
import es.zalnetor.gconnect.api.service.GroupsManagementService;
import es.zalnetor.gconnect.executors.Work;
import es.zalnetor.gconnect.groups.mapping.ParticipantContactMapper;
import es.zalnetor.gconnect.groups.mapping.ParticipantMapper;
import es.zalnetor.gconnect.history.HistoryRetriever;
import es.zalnetor.gconnect.model.Group;
import es.zalnetor.gconnect.storage.db.GroupDao;
import es.zalnetor.gconnect.util.AppLog;

import java.util.List;
import java.util.Set;

public class AddParticipantsTask implements Work
{
    private static final String TAG = AddParticipantsTask.class.getSimpleName();
    private final Set<String> participantIds;
    private final String groupId;
    private final GroupsManagementService service;
    private final GroupDao groupStore;
    private final ParticipantContactMapper mapper;
    private final ParticipantMapper participantBuilder;
    private final HistoryRetriever cache;

    public AddParticipantsTask(final Set<String> participantIds, final String groupId, final GroupsManagementService service, final GroupDao groupStore, final ParticipantContactMapper mapper, final ParticipantMapper participantBuilder, final HistoryRetriever cache)
    {
        this.participantIds = participantIds;
        this.groupId = groupId;
        this.service = service;
        this.groupStore = groupStore;
        this.mapper = mapper;
        this.participantBuilder = participantBuilder;
        this.cache = cache;
    }

    @Override
    public Object call() throws Exception
    {
        return addParticipantsToGroup();
    }


    /**
     * The remote call comes first, so if it throws, the local group is left unchanged and the
     * exception propagates out of call.
     */
    public Group addParticipantsToGroup() throws Exception {
        AppLog.logDebug(TAG, "adding participants to Id = " + groupId);
        GroupParticipants participants = new GroupParticipants(participantBuilder.toParticipants(participantIds));
        // The list the service returns, not the requested ids, is what gets added locally, so the
        // local group follows what the server reported.
        List<Participant> participantList = service.addGroupParticipants(groupId, participants).getParticipantList();

        AppLog.logVerbose(TAG, "addParticipantsToLocalGroup");
        Group group = groupStore.findGroup(groupId);
        group.addParticipants(mapper.toContactInfos(participantList));

        groupStore.updateGroup(group);

        // Requested only after the local update has been saved; any earlier exception skips it.
        cache.retrieveHistoryAsync();

        return group;
    }
}
