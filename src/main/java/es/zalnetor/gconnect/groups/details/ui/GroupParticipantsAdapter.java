/*
 * Feeds a RecyclerView with a count header at position 0 followed by one row per participant.
 * setContacts puts a null placeholder at index 0 so that adapter positions and list indexes line
 * up. Each row's view type is its layout resource id, so onCreateViewHolder inflates that id
 * directly and picks the matching holder.
 */
package es.zalnetor.gconnect.groups.details.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.avatar.AvatarBuilderFactory;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public final class GroupParticipantsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * After setContacts, index 0 is always the null placeholder. Before the first call the list is
     * empty, so even the header row is absent.
     */
    private List<ContactInfo> contacts = new ArrayList<>();

    private final AvatarBuilderFactory avatarLoader;
    private final PreferenceStore preferences;

    @Inject
    public GroupParticipantsAdapter(AvatarBuilderFactory avatarBuilderFactory,
                                    PreferenceStore preferences) {
        super();
        avatarLoader = avatarBuilderFactory;
        this.preferences = preferences;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The view type returned by getItemViewType is the layout id itself.
        View view = inflater.inflate(viewType, parent, false);
        // The current username is read from preferences each time a participant holder is created.
        return viewType == R.layout.group_details_header_row ? new GroupHeaderViewHolder(view) : new GroupParticipantViewHolder(view,
                avatarLoader, preferences.getUsername());
    }

    @Override
    public final int getItemViewType(int position) {
        return position==0 ? R.layout.group_details_header_row : R.layout.group_details_participant_row;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            // header row shows the participant count against the maximum allowed
            ((GroupHeaderViewHolder)holder).bindCount(getItemCount()-1, preferences.getGroupsMaxParticipants());
            return;
        }
        ContactInfo contact = getContact(position);
        GroupParticipantViewHolder participantViewHolder = (GroupParticipantViewHolder) holder;
        participantViewHolder.bind(contact);
    }

    @Override
    public final int getItemCount() {
        return contacts.size();
    }

    public final void setContacts(List<ContactInfo> contacts) {
        this.contacts.clear();
        // The null placeholder keeps position n mapped to contact n, so onBindViewHolder needs no
        // offset.
        this.contacts.add(0,null);
        this.contacts.addAll(contacts);
        notifyDataSetChanged();
    }

    /**
     * Position 0 returns the null placeholder, not a contact.
     */
    public final ContactInfo getContact(int position) {
        return contacts.get(position);
    }
}
