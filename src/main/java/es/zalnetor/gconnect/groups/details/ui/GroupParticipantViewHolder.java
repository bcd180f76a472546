/*
 * Shows one participant row. A contact whose normalized number equals currentUserId gets the "me"
 * string instead of a name and never shows a nickname. Other contacts show their nickname only
 * when usesNickname is true. The avatar is built through the factory that the adapter passes in.
 */
package es.zalnetor.gconnect.groups.details.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.avatar.AvatarBuilderFactory;
import es.zalnetor.gconnect.contacts.avatar.ContactImageView;
import es.zalnetor.gconnect.model.ContactInfo;

public class GroupParticipantViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.participant_photo) ContactImageView photo;
    @BindView(R.id.participant_name) TextView name;
    @BindView(R.id.participant_nickname) TextView nickname;

    private AvatarBuilderFactory avatarLoader;
    private String currentUserId;

    public GroupParticipantViewHolder(View itemView, AvatarBuilderFactory avatarLoader, String currentUserId) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.avatarLoader = avatarLoader;
        this.currentUserId = currentUserId;
    }

    public void bind(ContactInfo contact) {
        photo.setEnabled(false);
        // Identity is decided by the normalized number alone; the adapter supplies currentUserId
        // from the stored username.
        boolean itsMe = contact.getNumber().getNormalized().equals(currentUserId);
        String participantName =  itsMe ? itemView.getContext().getString(R.string.member_id_me_convo_time) : contact.getName();
        name.setText(participantName);
        nickname.setText(contact.getNickname());
        // The nickname view is hidden for the user's own row even if a nickname exists, and it is
        // always set to GONE instead of being left stale for the next contact.
        nickname.setVisibility(contact.usesNickname() && !itsMe ? View.VISIBLE : View.GONE);
        // The avatar builder is given a dimension resource id as the size and has its active state
        // overridden from the contact.
        avatarLoader.createBuilder(contact)
                .setSize(R.dimen.photo_width)
                .setActiveOverride(contact.isActive())
                .into(photo);
    }
}
