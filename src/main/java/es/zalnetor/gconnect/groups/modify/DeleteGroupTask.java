/*
 * Deletes a group through the groups API as a Work unit and returns the stored Group as it was
 * read just before the request; this class only reads from local storage.
 */
package es.zalnetor.gconnect.groups.modify;

import es.zalnetor.gconnect.api.service.GroupsManagementService;
import es.zalnetor.gconnect.executors.Work;
import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.model.Group;
import es.zalnetor.gconnect.storage.db.GroupDao;
import es.zalnetor.gconnect.util.AppLog;

/**
 * Deletes a group through the API and returns the group as it was stored before the deletion.
 */
public class DeleteGroupTask implements Work {

  private final ConversationId conversationId;
  private static final String TAG = DeleteGroupTask.class.getSimpleName();
  private final GroupsManagementService groupsService;
  private final GroupDao groupStorage;

  @Override
  public Object call() throws Exception {
    return delete();
  }

  public DeleteGroupTask(ConversationId conversationId, GroupsManagementService groupsService,
                         GroupDao groupStorage) {
    this.groupsService = groupsService;
    this.groupStorage = groupStorage;
    this.conversationId = conversationId;
  }

  public Group delete() throws Exception {
    AppLog.logDebug(TAG, "deleting group Id = " + conversationId);
    // Read first so the group's data can still be returned after the remote deletion; a null from
    // storage is returned as is.
    Group deletedGroup = groupStorage.findGroup(conversationId.getId());

    // If the API call throws, the exception propagates and no group is returned.
    groupsService.deleteGroup(conversationId.getId());

    return deletedGroup;
  }
}
