/*
 * Missed-call notification for one conversation. It shows the missed-call text and adds the
 * missed-call preference to the base show rules. Its call-back and reply actions reuse the base
 * class's PendingIntents.
 */
package es.zalnetor.gconnect.notifications.conversation;

import android.content.Context;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.model.ConversationId;

import java.util.ArrayList;
import java.util.List;

public final class MissedCallNotification extends BaseMessageNotification {
    public MissedCallNotification(Context context, ConversationId conversationId) {
        super(context, conversationId);
    }

    @Override
    public final String getText() {
        return super.context.getString(R.string.missed_call);
    }

    @Override
    public final boolean shouldShow() {
        // Even when the base rules pass, nothing is shown unless preferences.isMissedNotificationEnabled()
        // returns true.
        return (super.shouldShow() && preferences.isMissedNotificationEnabled());
    }

    @Override
    public final List<NotificationAction> getActions() {
        // Call back wraps the in-call intent with request code 112, and reply wraps the
        // conversation screen with 114. Both carry the conversation URI, so missed calls from
        // different numbers keep separate PendingIntents.
        return new ArrayList<NotificationAction>() {
            {
                add(new NotificationAction(R.drawable.ic_action_call, MissedCallNotification.this.context.getString(R.string.action_call_back), createConversationAction()));
                add(new NotificationAction(R.drawable.ic_action_chat, MissedCallNotification.this.context.getString(R.string.action_reply), createReplyAction()));
            }
        };
    }
}
