/*
 * Binds one conversation to a timeline row and turns row taps into selection callbacks. It is a
 * SwappingHolder tied to the shared MultiSelector. bindConversation fills the text, icons, avatar
 * and badges from a Conversation, choosing group or contact fields. setActivated swaps the photo
 * for a selected mark. The click handlers either toggle selection through the MultiSelector or
 * report the adapter position to the ProgressListener.
 */
package es.zalnetor.gconnect.conversation.timeline.ui;

import android.animation.StateListAnimator;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.bignerdranch.android.multiselector.MultiSelector;
import com.bignerdranch.android.multiselector.SwappingHolder;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.conversation.BadgeCountFormatter;
import es.zalnetor.gconnect.contacts.TeamNames;
import es.zalnetor.gconnect.contacts.avatar.AvatarBuilderFactory;
import es.zalnetor.gconnect.contacts.avatar.ContactImageView;
import es.zalnetor.gconnect.conversation.timeline.list.EventSummaryFormatter;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.Conversation;
import es.zalnetor.gconnect.model.GroupSummary;
import es.zalnetor.gconnect.notifications.impl.EventIconMapper;
import es.zalnetor.gconnect.platform.ui.listener.ProgressListener;
import es.zalnetor.gconnect.util.DateFormatter;
import es.zalnetor.gconnect.util.DeviceUtils;

class TimelineViewHolder extends SwappingHolder {

    @BindView(R.id.timeline_row_date) TextView date;
    @BindView(R.id.timeline_row_name) TextView name;
    @BindView(R.id.timeline_row_photo) ContactImageView photo;
    @BindView(R.id.timeline_badge) TextView badgeCount;
    @BindView(R.id.timeline_row_caption_resume) TextView resume;
    @BindView(R.id.timeline_row_error) ImageView badgeError;
    @BindView(R.id.timeline_row_nickname) TextView nickname;
    @BindView(R.id.timeline_row_photo_selected) ImageView photoSelected;
    @BindView(R.id.timeline_group_muted) ImageView groupMuted;

    /**
     * Must be set through setSelectionListener before any tap reaches the handlers.
     */
    private ProgressListener selectionListener;
    private final EventSummaryFormatter eventFormatter;
    private final BadgeCountFormatter unreadFormatter;
    private final EventIconMapper iconResolver;
    private final DateFormatter dateFormatter;
    private final AvatarBuilderFactory avatarLoader;
    private final MultiSelector selectionMode;
    private final TeamNames teamChecker;

    public TimelineViewHolder(View itemView,
            AvatarBuilderFactory avatarLoader,
            EventSummaryFormatter eventFormatter,
            EventIconMapper iconResolver,
            MultiSelector selectionMode,
            BadgeCountFormatter unreadFormatter, TeamNames teamChecker) {
        super(itemView, selectionMode);
        this.eventFormatter = eventFormatter;
        this.iconResolver = iconResolver;
        this.unreadFormatter = unreadFormatter;
        // Built per holder from the row's context.
        dateFormatter = new DateFormatter(itemView.getContext());
        this.avatarLoader = avatarLoader;
        this.selectionMode = selectionMode;
        this.teamChecker = teamChecker;
        // Runs the generated TimelineViewHolder_ViewBinding, which fills the @BindView fields and
        // wires the click handlers.
        ButterKnife.bind(this, itemView);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // StateListAnimator exists only from Lollipop on, so the call is guarded; null removes
            // the elevation animation in selection mode.
            setSelectionModeStateListAnimator((StateListAnimator) null);
        }

        // Uses the selection background in default mode too, so the row background does not change
        // when selection mode starts or ends.
        setDefaultModeBackgroundDrawable(getSelectionModeBackgroundDrawable());
    }

    public void bindConversation(Conversation conversation) {
        resume.setText(eventFormatter.getEventText(conversation.getEvent()));
        Drawable drawable = iconResolver.getIcon(conversation.getEvent());
        resume.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        // The nickname line shows only for a single contact that uses a nickname; group rows
        // always hide it.
        boolean groupName = !conversation.isGroup() && conversation.getContact().usesNickname();
        nickname.setVisibility(groupName ? View.VISIBLE : View.GONE);

        if (conversation.isGroup()) {
            GroupSummary groupSummary = conversation.getGroupSummary();
            // The group avatar is a fixed icon and is disabled.
            photo.setEnabled(false);
            name.setText(groupSummary.getSubject());
            photo.setImageResource(R.drawable.group_icon);
        } else {
            ContactInfo contact = conversation.getContact();
            String identifier = conversation.getIdentifier();
            nickname.setText(contact.getNickname());
            // The photo is enabled only when the identifier is a phone number.
            photo.setEnabled(DeviceUtils.isPhoneNumber(identifier));
            String nameText;
            // Anonymous contacts show the unknown-number string, and the SIP and team checks are
            // skipped.
            if (contact.isAnonymous()) {
                nameText = name.getResources().getString(R.string.common_unknown_number);
            } else {
                nameText = contact.getName();
                // SIP addresses are decoded before the team check, so the check sees the decoded
                // name.
                if (DeviceUtils.isSipAddress(nameText)) {
                    nameText = DeviceUtils.decodeUrl(nameText);
                }
                if (teamChecker.isTeamName(nameText)) {
                    nameText = name.getResources().getString(R.string.tu_team_display_value);
                }
            }
            name.setText(nameText);
            avatarLoader.createBuilder(contact).setSize(R.dimen.photo_width).into(photo);
        }

        // Errors win: with errors, the error icon shows and the unread badge hides; without
        // errors, the badge shows only for a nonzero count, so 0 hides both and 4 shows the badge.
        int errorVisibility = conversation.hasErrors() ? View.VISIBLE : View.GONE;
        int unreadVisibility = conversation.hasErrors() ?
                View.GONE :
                conversation.getUnreadEvents() == 0 ? View.GONE : View.VISIBLE;
        int groupVisibility = !conversation.isGroupMuted() ? View.GONE : View.VISIBLE;
        groupMuted.setVisibility(groupVisibility);

        badgeError.setVisibility(errorVisibility);
        badgeCount.setVisibility(unreadVisibility);
        // The count text is set even when the badge is hidden.
        badgeCount.setText(unreadFormatter.formatCount(conversation.getUnreadEvents()));
        // The date comes from the conversation's event receive time.
        date.setText(dateFormatter.formatDate(conversation.getEvent().getReceived()));
    }

    public void setSelectionListener(ProgressListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * SwappingHolder calls this when the selection state changes.
     */
    @Override public void setActivated(boolean selected) {
        super.setActivated(selected);
        photoSelected.setVisibility(selected ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the photo's space, so the selected mark takes its place
        // without shifting the row.
        photo.setVisibility(selected ? View.INVISIBLE : View.VISIBLE);
    }

    @OnClick(R.id.timeline_row_content_holder) void onClick() {
        // tapSelection toggles this row and returns true only while the selector is in selection
        // mode; otherwise the tap is reported as a plain click.
        if (selectionMode.tapSelection(this)) {
            selectionListener.onItemLongClicked(getAdapterPosition());
        } else {
            selectionListener.onItemClicked(getAdapterPosition());
        }
    }

    /**
     * Outside selection mode a long press is reported through onItemDeleted; inside it, the long
     * press toggles the row like a tap.
     */
    @OnLongClick(R.id.timeline_row_content_holder) boolean onLongClick() {
        if (selectionMode.tapSelection(this)) {
            selectionListener.onItemLongClicked(getAdapterPosition());
        } else {
            selectionListener.onItemDeleted(getAdapterPosition());
        }
        // Returning true consumes the long press.
        return true;
    }

    @OnClick(R.id.timeline_row_photo) void onPhotoClick() {
        // When selectionMode.isSelectable() holds, a photo tap behaves exactly like a tap on the row.
        if (selectionMode.isSelectable()) {
            onClick();
        } else {
            // Outside selection mode, a photo tap is reported through onItemSelected instead of
            // onItemClicked.
            selectionListener.onItemSelected(getAdapterPosition());
        }
    }
}
