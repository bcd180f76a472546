/*
 * Turns a parsed ConferenceInfo into a GroupUpdateEvent. The group id and each user number come
 * from the part of an entity before the first @, and the subject comes from the optional
 * description. The update type comes from the version together with the first user's status.
 */
package es.zalnetor.gconnect.model;

import java.util.ArrayList;
import java.util.List;

public class ConferenceInfoEventMapper implements Mapper<GroupUpdateEvent, ConferenceInfo> {
    private static final String VERSION_1 = "1";
    private static final String VERSION_2 = "2";
    private static final String CONNECTED = "connected";

    @Override
    public GroupUpdateEvent map(ConferenceInfo conferenceInfo) {
        GroupUpdateEvent event = new GroupUpdateEvent();
        // Example: entity "team42@conf" yields the group id "team42"; an entity with no @ is used
        // whole.
        event.setConversationId(ConversationId.forGroup(conferenceInfo.entity.split("@")[0]));
        event.setType(getType(conferenceInfo));
        event.setSubject(conferenceInfo.getConferenceDescription() == null ? "" : conferenceInfo.getConferenceDescription().getSubject());
        List<ConferenceInfo.User> userList = conferenceInfo.getUsers();
        // With no users element, the joined and left lists are never set on the event.
        if (userList != null) {
            List<String> joined = new ArrayList<String>();
            List<String> left = new ArrayList<String>();
            for (ConferenceInfo.User user : userList) {
                String phoneNumber = user.getEntity().split("@")[0];
                // Any status other than exactly "connected" puts the user in the left list.
                if (CONNECTED.equals(user.getStatus())) {
                    joined.add(phoneNumber);
                    continue;
                }
                left.add(phoneNumber);
            }
            event.setJoinedUsers(joined);
            event.setLeftUsers(left);
        }

        return event;
    }

    private GroupUpdateEvent.Type getType(ConferenceInfo conferenceInfo) {
        GroupUpdateEvent.Type res;
        // Version "1" means a newly created group, and any version other than "1" or "2" gives
        // UNKNOWN.
        if (VERSION_1.equals(conferenceInfo.getVersion())) {
            res = GroupUpdateEvent.Type.NEW_GROUP;
        } else if (VERSION_2.equals(conferenceInfo.getVersion())) {
            // A null or empty user list means a subject change. Only the first user decides join
            // versus leave.
            ConferenceInfo.User firstUser = conferenceInfo.getUsers() == null || conferenceInfo.getUsers().isEmpty() ? null
                    : conferenceInfo.getUsers().get(0);
            if (firstUser == null) {
                res = GroupUpdateEvent.Type.SUBJECT_CHANGE;
            } else {
                res = CONNECTED.equals(firstUser.getStatus()) ? GroupUpdateEvent.Type.USER_JOIN :
                        GroupUpdateEvent.Type.USER_LEFT;
            }
        } else {
            res = GroupUpdateEvent.Type.UNKNOWN;
        }
        return res;
    }
}
