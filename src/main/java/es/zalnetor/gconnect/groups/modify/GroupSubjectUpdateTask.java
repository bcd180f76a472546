/*
 * Renames a group through the UpdateGroupTask flow. It compares the requested subject with the
 * stored one, and after the update step it starts an asynchronous history retrieval.
 */
package es.zalnetor.gconnect.groups.modify;

import es.zalnetor.gconnect.api.models.groups.GroupInfo;
import es.zalnetor.gconnect.api.service.GroupsManagementService;
import es.zalnetor.gconnect.history.HistoryRetriever;
import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.model.Group;
import es.zalnetor.gconnect.storage.db.GroupDao;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.gconnect.util.StringHelper;

/**
 * Updates the subject of the group
 */
public class GroupSubjectUpdateTask extends UpdateGroupTask {

  private final String subject;
  private static final String TAG = GroupSubjectUpdateTask.class.getSimpleName();
  private final HistoryRetriever historyRetriever;
  private final StringHelper comparator;

  @Override
  public Object call() throws Exception {
    return update();
  }

  public GroupSubjectUpdateTask(ConversationId conversationId, String subject,
                                GroupsManagementService groupsService, GroupDao groupStorage,
                                HistoryRetriever historyRetriever) {
    super(conversationId, groupsService, groupStorage);
    this.subject = subject;
    this.historyRetriever = historyRetriever;

    // Created here rather than injected, and used only by hasChanges.
    comparator = new StringHelper();
  }

  @Override
  protected final Group applyChanges(GroupInfo updateInfo) {
    AppLog.logWithArgs(TAG, "updateGroup", updateInfo.getGroupId(), updateInfo.getGroupName());

    // The stored subject is taken from the group name in the API response, not from the requested
    // value.
    group.setSubject(updateInfo.getGroupName());
    return group;
  }

  @Override
  protected final GroupInfo buildGroupInfo() {
    AppLog.logWithArgs(TAG, "generateGroupInfo", subject);
    GroupInfo groupInfo = new GroupInfo();

    groupInfo.setGroupName(subject);
    return groupInfo;
  }

  @Override
  protected final boolean hasChanges() {
    // When StringHelper reports the subjects equal, update() skips the API request and returns the
    // stored group unchanged.
    return !comparator.areEqual(subject, group.getSubject());
  }

  @Override
  public Group update() throws Exception {
    AppLog.logWithArgs(TAG, "call", subject);
    Group updatedGroup = super.update();

    // Runs whether or not the subject changed, but only after the base update returns; an
    // exception from super.update() skips it.
    historyRetriever.retrieveHistoryAsync();

    return updatedGroup;
  }
}
