/*
 * Binds a text message into a chat row: the body, a status line and a bubble background chosen by
 * direction. Incoming rows pick their bubble by whether the contact is active, while outgoing rows
 * also show or hide an error badge from the send status. bindEventDetails casts the generic event
 * to TextMessage and funnels into bindMessage, which subclasses override to add their own state.
 */
package es.zalnetor.gconnect.conversation.single.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.avatar.AvatarBuilderFactory;
import com.bignerdranch.android.multiselector.MultiSelector;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.MessageEvent;
import es.zalnetor.gconnect.model.TextMessage;

public class TextMessageConversationViewHolder extends DefaultConversationViewHolder {

    @BindView(R.id.conversation_row_text_message) TextView content;
    @BindView(R.id.conversation_row_text_error_icon) ImageView badgeError;
    @BindView(R.id.conversation_row_text_info) TextView info;
    @BindView(R.id.conversation_row_bubble) View bubble;

    public TextMessageConversationViewHolder(final View view,
                                             final MultiSelector selectionManager,
                                             final AvatarBuilderFactory avatarBuilderFactory) {
        super(view, selectionManager, avatarBuilderFactory);
    }

    public void bindMessage(final TextMessage message, final ContactInfo contactInfo) {

        info.setText(getInfoText(message));
        // Subclasses such as the deep-link row replace this text after calling this method.
        content.setText(message.getBody());

        final int backgroundResourceId;
        if (Event.Direction.INCOMING.equals(message.getDirection())) {
            backgroundResourceId = getIncomingBubbleBackground(contactInfo);
        } else {
            // The badge is only updated for outgoing messages.
            badgeError.setVisibility(getErrorIconVisibility(message.getStatus()));
            backgroundResourceId = R.drawable.speech_bubble_outgoing_connect;
        }
        bubble.setBackgroundResource(backgroundResourceId);
    }

    private int getIncomingBubbleBackground(final ContactInfo contactInfo) {
        // A null contact is treated as inactive and gets the plain incoming bubble.
        return contactInfo != null && contactInfo.isActive() ? R.drawable.speech_bubble_incoming_connect : R.drawable.speech_bubble_incoming;
    }

    private int getErrorIconVisibility(MessageEvent.Status status) {
        // Six failure statuses show the badge; every other status, including SENDING and PENDING,
        // hides it.
        switch (status) {
            case FORBIDDEN:
            case ERROR:
            case BARRED:
            case ERROR_FAIR_USAGE:
            case FAILED:
            case SUSPENDED:
                return View.VISIBLE;
            default:
                return View.GONE;
        }
    }

    private String getInfoText(final TextMessage message) {
        // SENDING and PENDING show a status label, the four settled statuses show the received
        // date, and any other status, such as FAILED, shows the error label.
        switch (message.getStatus()) {
            case SENDING:
                return this.info.getContext().getString(R.string.event_status_sending);
            case PENDING:
                return this.info.getContext().getString(R.string.event_status_pending);
            case SENT:
            case DELIVERED:
            case DISPLAYED:
            case RECEIVED:
                return dateFormatter.formatSmartDate(message.getReceived());
            default:
                return this.info.getContext().getString(R.string.event_status_error);
        }
    }

    @Override public void bindEventDetails(final Event event, final ContactInfo contactInfo) {
        bindMessage((TextMessage) event, contactInfo);
    }
}
