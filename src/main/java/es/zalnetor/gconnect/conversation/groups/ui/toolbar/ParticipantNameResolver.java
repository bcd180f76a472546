/*
 * Turns a participant list into display names in a fixed order, swapping in a localized label for
 * the user's own entry.
 */
package es.zalnetor.gconnect.conversation.groups.ui.toolbar;

import android.content.Context;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public final class ParticipantNameResolver {
    private final PreferenceStore preferences;
    private final Context context;

    @Inject
    public ParticipantNameResolver(PreferenceStore mPreferenceStore, Context context) {
        this.preferences = mPreferenceStore;
        this.context = context;
    }

    /**
     * Participants matching myOwnParticipant are inserted at the front. One entry for a
     * getUsername match goes last. The rest keep input order.
     */
    public final String[] resolveDisplayNames(List<ContactInfo> participants, String myOwnParticipant) {
        // Because each own-number match is inserted at index 0, two matches end up in reverse
        // input order.
        final List<String> names = new ArrayList<String>();
        String ownParticipantName = null;
        String myOwnName;

        for (ContactInfo participant : participants) {
            String contactName = participant.getDisplayName();
            myOwnName = context.getString(R.string.member_id_me_convo_time);

            // Example with own number x and username u different: participants A (number x), B and
            // C (number u) give [A's name, B's name, label]. If x equals u, A gets the label at
            // the front instead, and the username branch is never reached for A.
            if (participant.getNumber().getNormalized().equals(myOwnParticipant)) {
                String ownNumber = preferences.getUsername();
                if (myOwnParticipant.equals(ownNumber)) {
                    names.add(0, myOwnName);
                } else {
                    names.add(0, contactName);
                }
            } else if (participant.getNumber().getNormalized().equals(preferences.getUsername())) {
                // Any number of username matches collapse to one trailing label, since this only
                // records that one was seen.
                ownParticipantName = myOwnName;
            } else {
                names.add(contactName);
            }
        }
        if (ownParticipantName != null) {
            names.add(ownParticipantName);
        }
        // Participants may be empty, and then an empty array is returned.
        return names.toArray(new String[names.size()]);
    }
}
