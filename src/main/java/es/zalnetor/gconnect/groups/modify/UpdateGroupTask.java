package es.zalnetor.gconnect.groups.modify;

import es.zalnetor.gconnect.api.models.groups.GroupInfo;
import es.zalnetor.gconnect.api.service.GroupsManagementService;
import es.zalnetor.gconnect.executors.Work;
import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.model.Group;
import es.zalnetor.gconnect.storage.db.GroupDao;
import es.zalnetor.gconnect.util.AppLog;

/**
 * Base class for all the other update tasks. It generates the common behaviour for the updates:
 * obtain the group from persistence storage, if there are changes in the relevant properties of the group, build a
 * GroupInfo with the new properties, send the request to the API and update the persistence with the group returned by
 * the API. If no changes are applied, nothing is done.
 */
public abstract class UpdateGroupTask implements Work {

  private static final String TAG = UpdateGroupTask.class.getSimpleName();
  /**
   * Null until update() loads it. hasChanges, buildGroupInfo and applyChanges all read it, so they
   * only work when called from update().
   */
  protected Group group;
  private final ConversationId conversationId;
  private final GroupsManagementService groupsService;
  private final GroupDao groupStorage;

  @Override
  public Object call() throws Exception {
    return update();
  }

  protected UpdateGroupTask(ConversationId conversationId, GroupsManagementService groupsService,
                            GroupDao groupStorage) {
    this.conversationId = conversationId;
    this.groupsService = groupsService;
    this.groupStorage = groupStorage;
  }


  /**
   * The stored group is loaded first because every hook reads it. When hasChanges is false, no
   * request is sent and the stored instance is returned unchanged.
   */
  public Group update() throws Exception {
    group = groupStorage.findGroup(conversationId.getId());
    Group updated;
    if (hasChanges()) {
      AppLog.logDebug(TAG, String.format("updatingGroup ID = %s", conversationId));
      GroupInfo groupInfo = buildGroupInfo();

      // applyChanges gets the API response, not the request, so what is stored reflects what the
      // server returned.
      updated = applyChanges(groupsService.updateGroup(conversationId.getId(), groupInfo).getGroupInfo());
      // Reached only if the API call succeeded; if it throws, storage is left untouched.
      groupStorage.updateGroup(updated);
    } else {
      AppLog.logDebug(TAG, String.format("Group ID %s not updated, nothing to update", conversationId));
      updated = group;
    }

    return updated;
  }

  /**
   * Creates the GroupInfo with the relevant properties and the new values for the update API request.
   */
  protected abstract GroupInfo buildGroupInfo();

  /**
   * Applies the relevant changes of the API response to the original group instance and return it updated.
   */
  protected abstract Group applyChanges(GroupInfo updateInfo);

  /**
   * true if values in the new group are different than the original
   */
  protected abstract boolean hasChanges();
}
