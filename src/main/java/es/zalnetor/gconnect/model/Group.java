/*
 * A mutable group conversation holding a subject, state, creator, date and participant list. The
 * list passed to the constructor is stored as is, not copied. The add, remove and set methods
 * therefore change the caller's list too, and that list must allow those operations. equals
 * compares participants through a sum of hashes that ignores order, and hashCode uses only the
 * participant count to stay consistent with it.
 */
package es.zalnetor.gconnect.model;

import es.zalnetor.gconnect.api.models.groups.GroupState;

import java.util.Date;
import java.util.List;

public class Group {

    private String subject;
    private String conversationId;
    private Date date;
    private GroupState state;
    private List<ContactInfo> participants;
    private String creator;

    public Group(String conversationId, String subject, GroupState state, List<ContactInfo> participants,
                 String creator, Date date) {
        this.conversationId = conversationId;
        this.subject = subject;
        this.state = state;
        this.participants = participants;
        this.date = date;
        this.creator = creator;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getSubject() {
        return subject;
    }

    public GroupState getState() {
        return state;
    }

    public void setState(GroupState state) {
        this.state = state;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public List<ContactInfo> getParticipants() {
        return participants;
    }

    public String getCreator() {
        return creator;
    }

    public Date getDate() {
        return date;
    }

    public void addParticipants(List<ContactInfo> participants) {
        // Appends in order with no duplicate check, so adding a contact already present lists it
        // twice.
        for (ContactInfo contactInfo : participants) {
            this.participants.add(contactInfo);
        }
    }

    public void removeParticipants(List<ContactInfo> participants) {
        // Removes only the first equal entry for each contact, using ContactInfo equality.
        // Contacts that are not present are ignored.
        for (ContactInfo contactInfo : participants) {
            this.participants.remove(contactInfo);
        }
    }

    public void setParticipants(List<ContactInfo> participants) {
        // The list is cleared before copying, so passing this group's own participant list leaves
        // it empty.
        this.participants.clear();
        this.participants.addAll(participants);
    }

    @Override
    public boolean equals(Object data) {
        boolean result = false;
        if (this == data) result = true;
        else if (data instanceof Group) {
            Group group = (Group) data;
            // conversationId and subject are dereferenced directly, so they must be non-null on
            // this group. Creator and date may be null, and then they match only null.
            result = conversationId.equals(group.conversationId) && subject.equals(group.subject)
                    && state == group.state
                    && (creator != null ? creator.equals(group.creator) : group.creator == null)
                    && (date != null ? date.equals(group.date) : group.date == null)
                    && sameParticipants(participants, group.participants);
        }
        return result;
    }

    @Override
    public int hashCode() {
        int result = conversationId.hashCode();
        result = 31 * result + subject.hashCode();
        result = 31 * result + (state != null ? state.hashCode() : 0);
        result = 31 * result + (creator != null ? creator.hashCode() : 0);
        result = 31 * result + (date != null ? date.hashCode() : 0);
        // Only the participant count is hashed, because sameParticipants compares summed hashes in
        // any order rather than entries one by one.
        result = 31 * result + participants.size();
        return result;
    }

    /**
     * Two lists count as the same when their sizes match and the sums of every participant's name
     * and nickname hash codes are equal. Order is ignored, so [Ann, Bob] matches [Bob, Ann]. Each
     * name and nickname must be non-null.
     */
    private boolean sameParticipants(List<ContactInfo> one, List<ContactInfo> another) {
        boolean result = false;
        if (one.size() == another.size()) {
            long oneHash = 0;
            long anotherHash = 0;
            for (int i = 0; i < one.size(); i++) {
                oneHash = oneHash + one.get(i).getName().hashCode() + one.get(i).getNickname().hashCode();
                anotherHash = anotherHash + another.get(i).getName().hashCode() + another.get(i).getNickname().hashCode();
            }
            result = oneHash == anotherHash;
        }
        return result;
    }
}
