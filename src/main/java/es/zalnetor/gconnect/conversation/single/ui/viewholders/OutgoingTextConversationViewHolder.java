/*
 * Text row for outgoing messages that remembers the last bound message. Selection locking,
 * long-click and open behave normally only while that message is undelivered; once it is DELIVERED
 * they are suppressed.
 */
package es.zalnetor.gconnect.conversation.single.ui.viewholders;

import android.view.View;

import es.zalnetor.gconnect.contacts.avatar.AvatarBuilderFactory;
import com.bignerdranch.android.multiselector.MultiSelector;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.MessageEvent;
import es.zalnetor.gconnect.model.TextMessage;

public final class OutgoingTextConversationViewHolder extends TextMessageConversationViewHolder {
    private TextMessage message;

    public OutgoingTextConversationViewHolder(final View view,
                                              final MultiSelector selectionManager,
                                              final AvatarBuilderFactory avatarBuilderFactory) {
        super(view, selectionManager, avatarBuilderFactory);
    }

    @Override public void bindEventDetails(final Event event, final ContactInfo contactInfo) {
        bindMessage((TextMessage) event, contactInfo);
    }

    @Override public void bindMessage(final TextMessage message, final ContactInfo contactInfo) {
        this.message = message;
        super.bindMessage(message, contactInfo);
    }

    @Override public void setInteractionLocked(boolean locked) {
        // Only undelivered rows can be locked; for a delivered message the request always becomes
        // false.
        super.setInteractionLocked(locked && isUndelivered());
    }

    @Override protected boolean onItemLongClick() {
        // Delivered messages return true without calling the superclass handler.
        return isUndelivered()? super.onItemLongClick():true;
    }

    @Override protected void onOpen() {
        // Opening is ignored once the message is delivered.
        if (isUndelivered()) {
            super.onOpen();
        }
    }

    private boolean isUndelivered() {
        // A null message, as before any bind, counts as delivered.
        return message != null && !message.getStatus().equals(MessageEvent.Status.DELIVERED);
    }
}
