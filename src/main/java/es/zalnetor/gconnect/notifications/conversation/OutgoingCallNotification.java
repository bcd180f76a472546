/*
 * Notification for a call being placed. Like the ongoing call, it opens the in-call screen with
 * ACTION_CALL and offers one reject action, here labelled cancel. It keeps the base isOngoing
 * value of false.
 */
package es.zalnetor.gconnect.notifications.conversation;

import android.content.Context;
import android.content.Intent;

import es.zalnetor.gconnect.R;

import java.util.ArrayList;
import java.util.List;

public final class OutgoingCallNotification extends CallNotification {

    public OutgoingCallNotification(Context context, String callUuid) {
        super(context, callUuid);
    }

    @Override
    public final int getIconRes() {
        return R.drawable.ic_stat_notify_outgoing_call;
    }

    @Override
    public final int getTitleRes() {
        return R.string.call_outgoing;
    }

    @Override
    protected final Intent createIntent() {
        Intent intent = super.createIntent();
        intent.setAction("es.zalnetor.gconnect.ACTION_CALL");
        return intent;
    }

    @Override
    public final List<NotificationAction> getActions() {
        // Cancel comes from createRejectIntent, so it carries REJECT_CALL, the call UUID and
        // request code 103, the same code as the ongoing call's hang-up.
        return new ArrayList<NotificationAction>(1) {
            {
                add(new NotificationAction(R.drawable.ic_action_end_call, OutgoingCallNotification.this.context.getString(R.string.common_cancel), OutgoingCallNotification.this.createRejectIntent()));
            }
        };
    }
}
