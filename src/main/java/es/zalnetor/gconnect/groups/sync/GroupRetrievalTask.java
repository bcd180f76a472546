/*
 * Fetches one group's full information from the groups API, then saves each participant's
 * nickname. It resolves the participants to ContactInfo through the ContactRepository, then
 * inserts or updates the resulting Group in storage. retrieve() does these steps in this order and
 * returns the built Group. GroupHistoryRetrievalTask extends this class and reads groupId.
 */
package es.zalnetor.gconnect.groups.sync;

import es.zalnetor.gconnect.api.models.groups.GroupInfo;
import es.zalnetor.gconnect.api.models.groups.GroupState;
import es.zalnetor.gconnect.api.models.groups.Participant;
import es.zalnetor.gconnect.api.service.GroupsManagementService;
import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.executors.Work;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.Group;
import es.zalnetor.gconnect.storage.db.GroupDao;
import es.zalnetor.gconnect.storage.db.NicknameStorage;
import es.zalnetor.gconnect.util.AppLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Requests a Group information from the API, using the GroupsManagementService, and stores it and the participants'
 * nicknames in the appropriate storage.
 */
public class GroupRetrievalTask implements Work {

  private static final String TAG = GroupRetrievalTask.class.getSimpleName();
  private final GroupsManagementService groupsService;
  private final GroupDao groupStorage;
  private final NicknameStorage nicknameStorage;
  private final ContactRepository contactProvider;
  /**
   * Protected so subclasses can use it, for example in their log messages.
   */
  protected final String groupId;


  @Override
  public Object call() throws Exception {
    return retrieve();
  }

  public GroupRetrievalTask(String groupId, GroupsManagementService groupsService,
                            GroupDao groupStorage, NicknameStorage nicknameStorage,
                            ContactRepository contactProvider) {
    this.groupId = groupId;
    this.groupsService = groupsService;
    this.groupStorage = groupStorage;
    this.nicknameStorage = nicknameStorage;
    this.contactProvider = contactProvider;
  }

  public Group retrieve() throws Exception {
    Group group;

    AppLog.logWithArgs(TAG, "Retrieving group ID ", groupId);

    // Any failure from the API call propagates before anything is stored.
    GroupInfo groupInfo = groupsService.getGroupInformation(groupId).getGroupInfo();
    GroupState state = groupInfo.getGroupState();
    String creator = groupInfo.getCreator().getMsisdn();
    Date createdAt = groupInfo.getCreatedAt();
    List<Participant> participants = groupInfo.getParticipantList();

    // Keyed by msisdn, so if a number appears twice, the nickname from its last occurrence wins.
    Map<String, String> nicknameUpdateMap = new HashMap<String, String>();

    for (Participant participant : participants) {
      nicknameUpdateMap.put(participant.getMsisdn(), participant.getNickname());
    }

    // Nicknames are written before the group itself, so they stay stored even if saving the group
    // later fails.
    nicknameStorage.updateNicknames(nicknameUpdateMap);

    List<ContactInfo> contactParticipants = toContactInfos(participants);

    group = new Group(groupId, groupInfo.getGroupName(), state, contactParticipants, creator, createdAt);

    // The stored conversation ids decide between updateGroup and insertGroup; for example, an id
    // that is already listed is updated rather than inserted again.
    if (groupStorage.listConversationIds().contains(groupId)) {
      groupStorage.updateGroup(group);
    } else {
      groupStorage.insertGroup(group);
    }

    return group;
  }

  private List<ContactInfo> toContactInfos(List<Participant> participants) {
    List<ContactInfo> contacts = new ArrayList<ContactInfo>();

    for (Participant participant : participants) {
      // Adds one ContactInfo per participant, in the order of the response.
      contacts.add(contactProvider.getContactByNumber(participant.getMsisdn()));
    }

    return contacts;
  }

}
