/*
 * Creates group retrieval tasks from one shared set of injected dependencies, so callers only
 * supply the group id. newRetrievalTask gives a plain retrieval. newHistoryTask gives a
 * GroupHistoryRetrievalTask, which does the same retrieval and then calls retrieveHistorySync on
 * the shared HistoryRetriever.
 */
package es.zalnetor.gconnect.groups.sync;

import es.zalnetor.gconnect.api.service.GroupsManagementService;
import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.history.HistoryRetriever;
import es.zalnetor.gconnect.storage.db.GroupDao;
import es.zalnetor.gconnect.storage.db.NicknameStorage;

import javax.inject.Inject;

public final class GroupRetrievalTaskFactory {

  private final GroupsManagementService groupsService;

  private final GroupDao groupStorage;

  private final NicknameStorage nicknameStorage;

  private final ContactRepository contactProvider;

  /**
   * Only newHistoryTask uses this, and every history task gets the same instance.
   */
  private final HistoryRetriever historyLoader;

  public final GroupRetrievalTask newRetrievalTask(String groupId) {
    return new GroupRetrievalTask(groupId, groupsService, groupStorage, nicknameStorage, contactProvider);
  }

  /**
   * Returned as the base type, but its call() and retrieve() also run the history step.
   */
  public final GroupRetrievalTask newHistoryTask(String groupId) {
    return new GroupHistoryRetrievalTask(
      groupId, groupsService, groupStorage, nicknameStorage, contactProvider, historyLoader);
  }

  @Inject
  public GroupRetrievalTaskFactory(GroupsManagementService groupsService,
                                   GroupDao groupStorage, NicknameStorage nicknameStorage,
                                   ContactRepository contactProvider, HistoryRetriever historyLoader) {
    this.groupsService = groupsService;
    this.groupStorage = groupStorage;
    this.nicknameStorage = nicknameStorage;
    this.contactProvider = contactProvider;
    this.historyLoader = historyLoader;
  }

}
