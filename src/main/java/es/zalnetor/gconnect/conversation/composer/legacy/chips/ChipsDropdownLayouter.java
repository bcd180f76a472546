/*
 * Customizes the chips library's dropdown rows. The overrides point it at this app's row layout,
 * view ids and default avatar, and bindView fills each row from a ContactInfo that the contact
 * mapper builds. Whether names, numbers and avatars are shown depends on whether the entry is
 * first level and whether the contact has a real name.
 */
package es.zalnetor.gconnect.conversation.composer.legacy.chips;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.ex.chips.DropdownChipLayouter;
import com.android.ex.chips.RecipientEntry;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.avatar.AvatarBuilderFactory;
import es.zalnetor.gconnect.contacts.avatar.ContactImageView;
import es.zalnetor.gconnect.model.ContactInfo;

final class ChipsDropdownLayouter extends DropdownChipLayouter {

    private final AvatarBuilderFactory avatarLoader;
    private final ContactMapper chipMapper;

    public ChipsDropdownLayouter(LayoutInflater inflater, Context context, AvatarBuilderFactory avatarLoader, ContactMapper chipMapper) {
        super(inflater, context);
        this.avatarLoader = avatarLoader;
        this.chipMapper = chipMapper;
    }

    @Override
    protected final int getItemLayoutResId() {
        return R.layout.chips_dropdown_row;
    }

    @Override
    protected final int getPhotoResId() {
        return R.id.chips_photo;
    }

    @Override
    protected final int getDisplayNameResId() {
        return R.id.chips_name;
    }

    @Override
    protected final int getDestinationResId() {
        return R.id.chips_phone;
    }

    @Override
    protected final int getDestinationTypeLabelResId() {
        return R.id.chips_phone_label;
    }

    /**
     * Alternate entries reuse the main row layout, so every row has the same view ids that the
     * overrides above return.
     */
    @Override
    protected final int getAlternateItemLayoutResId() {
        return R.layout.chips_dropdown_row;
    }

    @Override
    protected final int getDefaultPhotoResId() {
        return R.drawable.ic_avatar;
    }

    @Override
    public final View bindView(View convertView, ViewGroup parent, RecipientEntry entry, int position, int itemViewType, String query) {
        // Every row resolves the entry's number through the mapper, so the name, number and type
        // come from the repository contact rather than from the entry's own fields.
        final ContactInfo contact = chipMapper.toContactInfo(entry);
        final String name = contact.getName();
        final String number = contact.getNumber().getStored();
        final String numberLabel = contact.getNumber().getType();
        final View view = reuseOrInflateView(convertView, parent, itemViewType);
        // A new ViewHolder is built on each call, even when convertView is a recycled row.
        final ViewHolder holder = new ViewHolder(view);
        String displayName = name;
        String displayNumber = number;
        // Without a real name the number is shown in the name slot.
        if (TextUtils.isEmpty(name) || TextUtils.equals(name, number)) {
            // For example, an empty name with number "600 123" puts "600 123" on the name line.
            // When entry.isFirstLevel() is true, the number line is then left empty so the number is not
            // shown twice.
            displayName = number;
            if (entry.isFirstLevel()) {
                displayNumber = null;
            }
        }
        // When entry.isFirstLevel() is false, the name is hidden and no avatar is loaded.
        if (!entry.isFirstLevel()) {
            displayName = null;
        }

        bindTextToView(displayName, holder.displayNameView);
        bindTextToView(displayNumber, holder.destinationView);
        // The type label is bound in every case, even when the name or number line is blanked.
        bindTextToView(numberLabel, holder.destinationTypeView);
        // For a first-level entry with name "A" and number "600 123", the row shows the name, the
        // number, its type label and a loaded avatar.
        final boolean showImage = entry.isFirstLevel();
        final ContactImageView avatarView = (ContactImageView) holder.imageView;
        // If the row has no image view, all avatar handling is skipped.
        if (avatarView != null) {
            if (showImage) {
                // The avatar is requested at the avatar_size dimension and loaded straight into
                // the row's image view.
                avatarLoader.createBuilder(contact).setSize(R.dimen.avatar_size).into(avatarView);
                avatarView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE, unlike GONE, keeps the avatar's space in the row layout.
                avatarView.setVisibility(View.INVISIBLE);
            }
        }

        return view;
    }
}
