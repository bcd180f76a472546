/*
 * Changes a group's state through the UpdateGroupTask flow. update() loads the stored group into
 * group and calls hasChanges. Only if that is true does it send the GroupInfo from buildGroupInfo
 * to the API, then pass the response to applyChanges and save the result.
 */
package es.zalnetor.gconnect.groups.modify;

import es.zalnetor.gconnect.api.models.groups.GroupInfo;
import es.zalnetor.gconnect.api.models.groups.GroupState;
import es.zalnetor.gconnect.api.service.GroupsManagementService;
import es.zalnetor.gconnect.groups.mapping.ParticipantContactMapper;
import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.model.Group;
import es.zalnetor.gconnect.storage.db.GroupDao;
import es.zalnetor.gconnect.util.AppLog;

/**
 * Updates the state of a group
 */
public class GroupStateUpdateTask extends UpdateGroupTask {

  private final GroupState state;
  private static final String TAG = GroupStateUpdateTask.class.getSimpleName();
  private final ParticipantContactMapper participantMapper;

  public GroupStateUpdateTask(ConversationId conversationId, GroupState state,
                              GroupsManagementService groupsService,
                              GroupDao groupStorage, ParticipantContactMapper participantMapper) {
    super(conversationId, groupsService, groupStorage);
    this.state = state;
    this.participantMapper = participantMapper;
  }

  @Override
  protected final Group applyChanges(GroupInfo updateInfo) {
    AppLog.logWithArgs(TAG, "updateGroup", updateInfo.getGroupId(), updateInfo.getGroupState());

    // Both state and participants come from the API response rather than the requested state, so
    // the stored group reflects the server's reply.
    group.setState(updateInfo.getGroupState());
    group.setParticipants(participantMapper.toContactInfos(updateInfo.getParticipantList()));
    return group;
  }

  @Override
  protected final GroupInfo buildGroupInfo() {
    AppLog.logWithArgs(TAG, "generateGroupInfo", state);
    GroupInfo groupInfo = new GroupInfo();

    // Only the state is set on the request here.
    groupInfo.setGroupState(state);
    return groupInfo;
  }

  @Override
  protected final boolean hasChanges() {
    // Depends on update() having loaded group first; a requested state equal to the stored one
    // skips the API call entirely.
    return !state.equals(group.getState());
  }
}
