/*
 * Notification for an SMS message body. It always shows, and its title is either the contact name
 * or the raw conversation id. A tap opens the SMS warning screen, and it builds from the plain
 * builder without the inbox summary. WearNotifier still reads the summary through it for
 * conversation ids and the message count.
 */
package es.zalnetor.gconnect.notifications.conversation;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.ani.warning.SmsWarningActivity;
import es.zalnetor.gconnect.model.ConversationId;

import java.util.List;

public final class SmsNotification extends ConversationNotification {

    private final String text;

    private final TextTruncator formatter;
    private final boolean showSenderName;

    public SmsNotification(Context context, ConversationId id, String messageBody, boolean showSenderName){
        super(context, id);
        this.text = messageBody;
        formatter = new TextTruncator();
        this.showSenderName = showSenderName;
    }

    @Override
    public final String getText() {
        return this.text;
    }

    @Override
    public final boolean shouldShow() {
        // Skips the base class's foreground, network and unread checks.
        return true;
    }

    public int getIconRes() {
        return R.drawable.ic_stat_notify_msg;
    }

    public String getTitle() {
        // When showSenderName is false, the conversation id is shown as is, with no contact
        // lookup.
        return showSenderName ? this.contacts.getContactByNumber(getConversationId().getId()).getName() : getConversationId().getId();
    }

    @Override
    public final String getContentText() {
        return formatter.truncate(this.context.getString(R.string.notifications_event_line, getTitle(), this.text));
    }

    @Override
    public final List<NotificationAction> getActions() {
        return null;
    }

    /**
     * getContentIntent uses this only when the summary lists at most one conversation; with more,
     * the timeline opens instead.
     */
    @Override
    public final Intent getIntent() {
        return new Intent(context, SmsWarningActivity.class);
    }

    @Override
    public final Notification build(NotificationCompat.Builder builder) {
        return builder.build();
    }
}
