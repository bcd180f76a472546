package es.zalnetor.gconnect.groups.sync;

import es.zalnetor.gconnect.api.service.GroupsManagementService;
import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.history.HistoryRetriever;
import es.zalnetor.gconnect.model.Group;
import es.zalnetor.gconnect.storage.db.GroupDao;
import es.zalnetor.gconnect.storage.db.NicknameStorage;
import es.zalnetor.gconnect.util.AppLog;

/**
 * Requests a Group information from the API, using the GroupsManagementService, and stores it in the appropriate
 * storage. It also launches a HistoryRetriever in order to download the group history.
 */
public class GroupHistoryRetrievalTask extends GroupRetrievalTask {

  private final HistoryRetriever historyLoader;
  private static final String TAG = GroupHistoryRetrievalTask.class.getSimpleName();

  @Override
  public Object call() throws Exception {
    return retrieve();
  }

  public GroupHistoryRetrievalTask(String groupId, GroupsManagementService groupsService,
                                   GroupDao groupStorage, NicknameStorage nicknameStorage,
                                   ContactRepository contactProvider, HistoryRetriever historyLoader) {
    super(groupId, groupsService, groupStorage, nicknameStorage, contactProvider);
    this.historyLoader = historyLoader;
  }

  /**
   * It behaves in the same way as the super which is called first. Once it's done, and if it's successful, it retrieves
   * the group history.
   */
  @Override
  public Group retrieve() throws Exception {
    // If the base retrieval throws, history is never requested.
    Group group = super.retrieve();
    
    AppLog.logWithArgs(TAG, "Retrieving history for group ID ", groupId);
    // Synchronous, so this task finishes only after the history load returns. Any exception from
    // it propagates even though the group is already stored.
    historyLoader.retrieveHistorySync();
    return group;
  }

}
