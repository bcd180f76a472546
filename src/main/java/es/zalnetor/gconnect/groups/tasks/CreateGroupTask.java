/*
 * Creates a group remotely and records it locally. The requested participant ids and name go into
 * a GroupInfo request. The service's response then supplies every field of the stored Group: id,
 * name, state, mapped participants, the creator's msisdn and the creation time. The group is then
 * inserted into the DAO and returned.
 */
package es.zalnetor.gconnect.groups.tasks;

import es.zalnetor.gconnect.api.models.groups.GroupInfo;
import es.zalnetor.gconnect.api.service.GroupsManagementService;
import es.zalnetor.gconnect.executors.Work;
import es.zalnetor.gconnect.groups.mapping.ParticipantContactMapper;
import es.zalnetor.gconnect.groups.mapping.ParticipantMapper;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.Group;
import es.zalnetor.gconnect.storage.db.GroupDao;
import es.zalnetor.gconnect.util.AppLog;

import java.util.List;
import java.util.Set;

public class CreateGroupTask implements Work {

    private static final String TAG = CreateGroupTask.class.getSimpleName();
    private final Set<String> participantIds;
    private final GroupsManagementService service;
    private final GroupDao groupStore;
    private final String groupName;
    private final ParticipantContactMapper mapper;
    private final ParticipantMapper participantBuilder;

    public CreateGroupTask(final Set<String> participantIds, final String groupName, final GroupsManagementService service, final GroupDao groupStore, final ParticipantContactMapper mapper, final ParticipantMapper participantBuilder) {
        this.participantIds = participantIds;
        this.service = service;
        this.groupStore = groupStore;
        this.groupName = groupName;
        this.mapper = mapper;
        this.participantBuilder = participantBuilder;
    }

    @Override
    public Object call() throws Exception {
        return createGroup();
    }


    public Group createGroup() throws Exception {

        final GroupInfo groupInfo = new GroupInfo();
        groupInfo.setParticipantList(participantBuilder.toParticipants(participantIds));
        groupInfo.setGroupName(groupName);

        // Any failure here throws out of createGroup before insertGroup, so no local row is
        // written for a group the service did not create.
        final GroupInfo response = service.createGroup(groupInfo).getGroupInfo();

        AppLog.logWithArgs(TAG, "createGroup", response.toString());

        final List<ContactInfo> contactsInfo = mapper.toContactInfos(response.getParticipantList());
        // Only the response is used, so a name or participant list the service changed takes
        // precedence over the request.
        final Group group = new Group(response.getGroupId(), response.getGroupName(), response.getGroupState(), contactsInfo, response.getCreator().getMsisdn(), response.getCreatedAt());

        groupStore.insertGroup(group);

        return group;
    }

}
