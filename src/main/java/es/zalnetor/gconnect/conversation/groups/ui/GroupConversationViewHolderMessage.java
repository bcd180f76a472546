/*
 * Renders one message row of a group conversation, either sent by the user or received from a
 * member, and turns taps on the row and on the avatar into MediaListener calls. bind works out the
 * direction first and stores it in isOutgoing. getBody and setActivated then read that flag to
 * pick which views they touch. Outgoing rows show the user's own image, the outgoing bubble and a
 * delivery status. Incoming rows show the sender's photo, name, nickname and time. Selection state
 * lives in the MultiSelector passed in, and setViewState must supply the listener before any tap
 * reaches the click handlers.
 */
package es.zalnetor.gconnect.conversation.groups.ui;

import android.animation.StateListAnimator;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.avatar.AvatarBuilderFactory;
import es.zalnetor.gconnect.contacts.avatar.ContactImageView;
import es.zalnetor.gconnect.util.DateFormatter;
import es.zalnetor.gconnect.util.DeviceUtils;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.MessageEvent;
import es.zalnetor.gconnect.model.TextMessage;
import es.zalnetor.gconnect.platform.ui.listener.MediaListener;

public class GroupConversationViewHolderMessage extends GroupConversationViewHolder {

    @BindView(R.id.conversation_row_text_error_icon)
    ImageView badgeError;
    @BindView(R.id.conversation_row_text_info_outgoing)
    TextView outgoingInfo;
    @BindView(R.id.conversation_incoming_bubble_layout)
    RelativeLayout incomingBubbleLayout;
    @BindView(R.id.conversation_row_text_remitent)
    TextView name;
    @BindView(R.id.me_image_selected)
    ImageView meSelected;
    @BindView(R.id.conversation_row_text_message_incoming)
    TextView incomingBody;
    @BindView(R.id.conversation_row_text_info_incoming)
    TextView incomingInfo;
    @BindView(R.id.conversation_row_text_remitent_nickname)
    TextView nickname;
    @BindView(R.id.conversation_row_text_message_outgoing)
    TextView outgoingBody;
    @BindView(R.id.conversation_row_contact_picture)
    ContactImageView photo;
    @BindView(R.id.conversation_row_contact_picture_selected)
    ImageView photoSelected;
    @BindView(R.id.me_image)
    ImageView me;
    @BindView(R.id.conversation_outgoing_bubble_layout)
    LinearLayout outgoingBubbleLayout;

    private final DateFormatter timeFormatter;
    private final AvatarBuilderFactory avatarLoader;
    private final com.bignerdranch.android.multiselector.MultiSelector selectionManager;
    /**
     * Null until setViewState is called; every click handler calls it without a null check.
     */
    private MediaListener listener;
    /**
     * Set at the start of each bind and read later by getBody and setActivated; false until the
     * first bind.
     */
    boolean isOutgoing;

    public GroupConversationViewHolderMessage(View itemView, AvatarBuilderFactory avatarLoader,
                                              com.bignerdranch.android.multiselector.MultiSelector selectionManager) {
        super(itemView, selectionManager);
        this.timeFormatter = new DateFormatter(itemView.getContext());
        this.avatarLoader = avatarLoader;
        this.selectionManager = selectionManager;
        ButterKnife.bind(this, itemView);
        // StateListAnimator exists only from API 21, so the call is guarded. The cast picks the
        // overload that takes an animator.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setSelectionModeStateListAnimator((StateListAnimator) null);
        }
        // Gives default mode the same background drawable as selection mode, so the activated look
        // does not depend on the mode.
        setDefaultModeBackgroundDrawable(getSelectionModeBackgroundDrawable());
    }

    @Override
    public void bind(Event event, ContactInfo info) {
        // Must come before the getBody and setActivated calls below, since both branch on this
        // flag.
        isOutgoing = event.getDirection() == Event.Direction.OUTGOING;
        photo.setVisibility((isOutgoing) ? View.GONE : View.VISIBLE);
        // Both selected images start hidden; the setActivated call at the end shows the right one
        // if the row is selected.
        photoSelected.setVisibility(View.GONE);
        incomingBubbleLayout.setVisibility((isOutgoing) ? View.GONE : View.VISIBLE);
        me.setVisibility((isOutgoing) ? View.VISIBLE : View.GONE);
        meSelected.setVisibility(View.GONE);
        outgoingBubbleLayout.setVisibility((isOutgoing) ? View.VISIBLE : View.GONE);
        if (isOutgoing) {
            outgoingBody.setText(getBody(event));
            // Outgoing events are cast to MessageEvent, so an outgoing event of any other class
            // throws ClassCastException here.
            MessageEvent messageEvent = (MessageEvent) event;
            String status;
            // For example, SENDING shows the sending text and DELIVERED shows the received date
            // from formatDate. Any status not listed here, such as an error status, falls to the
            // error text.
            switch (messageEvent.getStatus()) {
                case SENDING:
                    status = getString(R.string.event_status_sending);
                    break;
                case PENDING:
                    status = getString(R.string.event_status_pending);
                    break;
                case SENT:
                case DELIVERED:
                case RECEIVED:
                case DISPLAYED:
                    status = timeFormatter.formatDate(messageEvent.getReceived());
                    break;
                default:
                    status = getString(R.string.event_status_error);
                    break;
            }
            outgoingInfo.setText(status);
        } else {
            incomingBody.setText(getBody(event));
            incomingInfo.setText(timeFormatter.formatDate(event.getReceived()));
        }
        // Sender details are filled only for incoming rows; info is not read on the outgoing path.
        if (!isOutgoing) {
            name.setText(info.getName());
            nickname.setText(info.getNickname());
            nickname.setVisibility((info.usesNickname()) ? View.VISIBLE : View.GONE);
            // The photo is enabled only when DeviceUtils.isPhoneNumber accepts the contact's
            // normalized number; getNumber() must not return null here.
            photo.setEnabled(DeviceUtils.isPhoneNumber(info.getNumber().getNormalized()));
            photo.setActive(info.isActive());
            // Loads the avatar, sized by the photo_width dimension, straight into the photo view.
            avatarLoader.createBuilder(info)
                    .setSize(R.dimen.photo_width)
                    .into(photo);
        }
        // Reapplies the current activated state on top of the visibility reset above, so a
        // selected row shows its selected image again after rebinding.
        setActivated(isActivated());
    }

    @Override
    public void setViewState(MediaListener listener) {
        this.listener = listener;
    }

    @Override
    public void setActivated(boolean selected) {
        // Only the avatar on the row's own side is swapped. INVISIBLE rather than GONE keeps the
        // avatar's space in the layout while the selected image shows.
        super.setActivated(selected);
        if (isOutgoing) {
            meSelected.setVisibility(selected ? View.VISIBLE : View.GONE);
            me.setVisibility(selected ? View.INVISIBLE : View.VISIBLE);
        } else {
            photoSelected.setVisibility(selected ? View.VISIBLE : View.GONE);
            photo.setVisibility(selected ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Returns the text to display and, as a side effect, sets the error badge. Only TEXT events
     * have a body; any other event type gives an empty string.
     */
    private String getBody(Event event) {
        String body;
        switch (event.getEventType()) {
            case TEXT:
                TextMessage textMessage = (TextMessage) event;
                // The error badge is only shown for outgoing messages that failed
                int badgeVisibility = View.GONE;
                // For example, an outgoing message with status FORBIDDEN sets the badge VISIBLE,
                // while an outgoing DELIVERED one falls to default and sets it GONE.
                if (isOutgoing) {
                    switch (textMessage.getStatus()) {
                        case BARRED:
                        case ERROR:
                        case ERROR_FAIR_USAGE:
                        case FAILED:
                        case FORBIDDEN:
                        case SUSPENDED:
                            badgeVisibility = View.VISIBLE;
                            break;
                        default:
                            badgeVisibility = View.GONE;
                            break;
                    }
                }
                this.badgeError.setVisibility(badgeVisibility);
                body = textMessage.getBody();
                break;
            default:
                body = "";
                break;
        }
        return body;
    }

    private String getString(int resId) {
        return itemView.getContext().getString(resId);
    }

    /**
     * When selectionManager.tapSelection(this) is true, a tap is reported as a long click; otherwise it is
     * reported as a normal click.
     */
    @OnClick(R.id.conversation_row_content_holder)
    void onClick() {
        if (selectionManager.tapSelection(this)) {
            listener.onItemLongClicked(getAdapterPosition());
        } else {
            listener.onItemClicked(getAdapterPosition());
        }
    }

    /**
     * Outside selection mode, as decided by tapSelection, a long press is reported as
     * onItemDeleted rather than as a click. Returning true marks the press as consumed, so the
     * click handler does not also run.
     */
    @OnLongClick(R.id.conversation_row_content_holder)
    boolean onLongClick() {
        if (selectionManager.tapSelection(this)) {
            listener.onItemLongClicked(getAdapterPosition());
        } else {
            listener.onItemDeleted(getAdapterPosition());
        }
        return true;
    }

    /**
     * When selectionManager.isSelectable() is true, tapping the avatar acts like tapping the row; otherwise
     * it reports onItemSelected.
     */
    @OnClick(R.id.conversation_row_contact_picture)
    void onPhotoClick() {
        if (selectionManager.isSelectable()) {
            onClick();
        } else {
            this.listener.onItemSelected(getAdapterPosition());
        }
    }
}
