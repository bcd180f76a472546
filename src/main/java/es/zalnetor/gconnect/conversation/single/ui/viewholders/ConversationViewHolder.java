package es.zalnetor.gconnect.conversation.single.ui.viewholders;

import android.animation.StateListAnimator;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;
import butterknife.Optional;

import com.bignerdranch.android.multiselector.SwappingHolder;
import com.bignerdranch.android.multiselector.MultiSelector;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.avatar.AvatarBuilderFactory;
import es.zalnetor.gconnect.contacts.avatar.ContactImageView;
import es.zalnetor.gconnect.conversation.groups.ui.MeSquircle;
import es.zalnetor.gconnect.media.AudioRouteController;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.platform.ui.listener.MessageListener;
import es.zalnetor.gconnect.util.DeviceUtils;

/**
 * Base view holder for a conversation row. It shows the contact photo (or the "me" mark)
 * and swaps it for a selection mark while the row is selected.
 */
public abstract class ConversationViewHolder extends SwappingHolder {
    /** The photo widget **/
    @BindView(R.id.conversation_row_contact_picture) ContactImageView photo;
    /** The photo selected widget **/
    @BindView(R.id.conversation_row_contact_picture_selected) ImageView photoSelected;
    /** The me widget **/
    @BindView(R.id.conversation_row_contact_me) MeSquircle me;

    protected MessageListener listener;
    private final AvatarBuilderFactory imageLoader;
    protected final MultiSelector selection;

    /**
     * The selection is kept so subclasses can branch on it in their click handlers.
     */
    public ConversationViewHolder(View itemView, MultiSelector selection,
                                  AvatarBuilderFactory imageLoader) {
        super(itemView, selection);
        // Remove the default state list animator on Lollipop and later
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // StateListAnimator only exists from Lollipop (API 21), hence the version guard.
            setSelectionModeStateListAnimator((StateListAnimator) null);
        }
        setDefaultModeBackgroundDrawable(getSelectionModeBackgroundDrawable());
        this.selection = selection;
        ButterKnife.bind(this, itemView);
        // Starts as MessageListener.EMPTY so clicks need no null check before setListener is
        // called.
        listener = MessageListener.EMPTY;
        this.imageLoader = imageLoader;
    }

    @Override
    public void setActivated(boolean selected) {
        super.setActivated(selected);

        // Show the selection mark instead of the photo while selected
        photoSelected.setVisibility(selected ? View.VISIBLE : View.GONE);
        (photo == null ? me : photo).setVisibility(selected ? View.INVISIBLE : View.VISIBLE);
    }

    @OnClick(R.id.conversation_row_content_holder)
    void onClick() {
        // When selection.tapSelection(this) returns true the tap goes to onOpen. Otherwise it is reported as
        // an item click at the current adapter position.
        if (!itemView.isEnabled()) {
            return;
        }
        if (selection.tapSelection(this)) {
            onOpen();
        } else {
            listener.onItemClicked(getAdapterPosition());
        }
    }


    @OnLongClick(R.id.conversation_row_content_holder)
    boolean onLongClick() {
        if (!itemView.isEnabled()) {
            return true;
        }
        return onItemLongClick();
    }

    @Optional @OnClick(R.id.conversation_row_contact_picture)
    void onPhotoClick() {
        // When selection.isSelectable() returns true a photo tap is handled like a tap on the row body.
        // Otherwise it is reported as an avatar click.
        if (!itemView.isEnabled()) {
            return;
        }
        if (selection.isSelectable()) {
            onClick();
        } else {
            listener.onItemSelected(getAdapterPosition());
        }
    }

    protected void onOpen() {
        listener.onItemLongClicked(getAdapterPosition());
    }

    /**
     * Always returns true, so the long click is consumed and no plain click follows it.
     */
    protected boolean onItemLongClick() {
        if (selection.tapSelection(this)) {
            listener.onItemLongClicked(getAdapterPosition());
        } else {
            listener.onItemDeleted(getAdapterPosition());
        }
        return true;
    }

    public void onRecycled() {
        // Do nothing by default
    }

    public void onMediaUpdated(AudioRouteController audioRouteController) {
        // Do nothing by default
    }

    protected abstract void bindEvent(Event event, ContactInfo contact);

    /**
     * A locked row takes no taps.
     */
    public void setInteractionLocked(boolean locked) {
        itemView.setEnabled(!locked);
    }

    /**
     * Subclass binding runs first. The photo is loaded only when both a contact and a photo view
     * exist, and it is enabled only for phone number identifiers.
     */
    public void bind(Event event, ContactInfo contact) {
        bindEvent(event, contact);

        if (contact != null && photo != null) {
            photo.setEnabled(DeviceUtils.isPhoneNumber(event.getIdentifier()));
            imageLoader.createBuilder(contact).setSize(R.dimen.photo_width).into(photo);
        }
    }

    /**
     * A null listener falls back to MessageListener.EMPTY, so handlers never need a null check.
     */
    public void setListener(MessageListener messageListener) {
        this.listener = messageListener == null ? MessageListener.EMPTY : messageListener;
    }

}
