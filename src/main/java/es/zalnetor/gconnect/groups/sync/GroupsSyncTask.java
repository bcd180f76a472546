package es.zalnetor.gconnect.groups.sync;

import es.zalnetor.gconnect.api.models.groups.GroupMembership;
import es.zalnetor.gconnect.api.models.groups.GroupState;
import es.zalnetor.gconnect.api.service.GroupsManagementService;
import es.zalnetor.gconnect.executors.Cancellable;
import es.zalnetor.gconnect.executors.Work;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.Group;
import es.zalnetor.gconnect.storage.db.GroupDao;
import es.zalnetor.gconnect.util.AppLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * This task retrieves a list of all group memberships from the API and updates the persistence layer with them. The
 * memberships only contain the group ID, name, state and creation date. This task is also able to handle cancellation.
 */
public class GroupsSyncTask implements Cancellable, Work {

  private final GroupsManagementService groupsService;
  /**
   * Only read between the storage writes below, so a cancel never interrupts the API call or the
   * splitting.
   */
  private volatile boolean cancelled = false;
  private static final String TAG = GroupsSyncTask.class.getSimpleName();
  private final GroupDao groupStorage;

  @Override
  public Object call() throws Exception {
    return syncGroups();
  }

  @Inject
  public GroupsSyncTask(GroupsManagementService groupsManagementService, GroupDao groupStorage) {
    groupsService = groupsManagementService;
    this.groupStorage = groupStorage;
  }

  /**
   * Read the memberships from the API. Convert them into Groups, split the list into new groups and already saved
   * groups. Then, store the groups, checking for cancellation between each step. Then, delete the groups that the
   * API returned as deleted and the stored groups that the API no longer returns.
   */
  public Void syncGroups() throws Exception {
    List<GroupMembership> memberships = groupsService.getGroupMemberships();
    // Keyed by conversation id, so duplicates in the response are dropped
    Map<String, Group> responseGroupMap = new HashMap<String, Group>();

    for (GroupMembership membership : memberships) {
      // Memberships carry no participants or creator, so each group starts with an empty
      // participant list and an empty creator.
      Group group = new Group(membership.getGroupId(), membership.getGroupName(), membership.getGroupState(),
          new ArrayList<ContactInfo>(), "", membership.getCreatedAt());
      responseGroupMap.put(group.getConversationId(), group);
    }

    List<Group> responseGroups = new ArrayList<Group>(responseGroupMap.values());

    List<String> storedConversationIds = groupStorage.listConversationIds();
    List<Group> newGroups = new ArrayList<Group>();
    List<Group> existingGroups = new ArrayList<Group>();
    List<Group> deletedGroups = new ArrayList<Group>();

    for (Group responseGroup : responseGroups) {
      // A linear search on a list, so the split costs responses times stored ids.
      if (storedConversationIds.contains(responseGroup.getConversationId())) {

        // DELETED only matters for groups already stored; a new group is inserted even when the
        // API reports it as DELETED.
        if (responseGroup.getState() == GroupState.DELETED) {
          deletedGroups.add(responseGroup);
        } else {
          existingGroups.add(responseGroup);
        }

      } else {
        newGroups.add(responseGroup);
      }
    }

    // Stored groups missing from the response are deleted too. They are loaded from storage so
    // deleteGroups receives full Group objects.
    for (String storedId : storedConversationIds) {
      Group matchingGroup = responseGroupMap.get(storedId);

      if (matchingGroup == null) {
        deletedGroups.add(groupStorage.findGroup(storedId));
      }
    }

    // Cancellation is checked before each write. A cancel can leave the inserts done but the
    // updates or deletes skipped.
    if (!cancelled) {
      groupStorage.insertGroups(newGroups);

      if (!cancelled) {
        groupStorage.updateGroups(existingGroups);
        if (!cancelled) {
          groupStorage.deleteGroups(deletedGroups);
        }
      }
    }
    return null;
  }

  @Override
  public void onCancel() {
    AppLog.logDebug(TAG, "Retrieving Groups request cancelling...");
    cancelled = true;
  }

}
