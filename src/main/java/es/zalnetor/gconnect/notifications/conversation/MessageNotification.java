/*
 * Notification for an incoming chat message. The text is cleaned once at construction through
 * DeepLinkMessageResolver. Showing also requires the SMS notification preference. The ticker line
 * joins the contact name and the text, truncated.
 */
package es.zalnetor.gconnect.notifications.conversation;

import android.content.Context;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.model.DeepLinkMessageResolver;

import java.util.List;

public final class MessageNotification extends BaseMessageNotification {

    private String text;
    private final TextTruncator formatter;

    public MessageNotification(Context context, ConversationId conversationId, String messageText) {
        super(context, conversationId);
        this.text = new DeepLinkMessageResolver().getCleanText(messageText);
        formatter = new TextTruncator();
    }

    @Override
    public final String getText() {
        return this.text;
    }

    @Override
    public final boolean shouldShow() {
        return (super.shouldShow() && this.preferences.isSmsNotificationEnabled());
    }

    @Override
    public final String getContentText() {
        // Truncation applies to the whole formatted line, so a long contact name leaves less room
        // for the message text.
        return formatter.truncate(this.context.getString(R.string.notifications_event_line, getTitle(), this.text));
    }

    @Override
    public final List<NotificationAction> getActions() {
        return null;
    }
}
