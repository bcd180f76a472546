/*
 * Delivery-failure notification for one conversation, showing the error status text with a failure
 * icon. It builds from the plain builder without the inbox summary. It reports only its own
 * conversation, so a tap opens that conversation, and it offers no actions.
 */
package es.zalnetor.gconnect.notifications.conversation;

import android.app.Notification;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.model.ConversationId;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class ErrorNotification extends BaseMessageNotification {
    private ConversationId conversationId;

    public ErrorNotification(Context context, ConversationId conversationId) {
        super(context, conversationId);
        this.conversationId = conversationId;
    }

    @Override
    public final String getText() {
        return this.context.getString(R.string.event_status_error);
    }

    @Override
    public final int getIconRes() {
        return R.drawable.ic_stat_notify_delivery_failure;
    }

    @Override
    public final Notification build(NotificationCompat.Builder builder) {
        return builder.build();
    }

    @Override
    public final Collection<ConversationId> getConversationIds() {
        // A single id makes getContentIntent take its one-conversation branch, and makes
        // WearNotifier load this contact's photo.
        return Collections.singletonList(conversationId);
    }

    @Override
    public final List<NotificationAction> getActions() {
        // Returns null rather than an empty list; WearNotifier checks for null before adding
        // actions.
        return null;
    }
}
