/*
 * Notification for an established call. It is marked ongoing, a tap opens the in-call screen with
 * ACTION_CALL, and its single hang-up action reuses the base reject intent.
 */
package es.zalnetor.gconnect.notifications.conversation;

import android.content.Context;
import android.content.Intent;

import es.zalnetor.gconnect.R;

import java.util.ArrayList;
import java.util.List;

public final class OngoingCallNotification extends CallNotification {

    public OngoingCallNotification(Context context, String callUuid) {
        super(context, callUuid);
    }

    @Override
    public final int getIconRes() {
        return R.drawable.ic_stat_ongoing_call;
    }

    @Override
    public final int getTitleRes() {
        return R.string.notification_call_established;
    }

    @Override
    public final boolean isOngoing() {
        return true;
    }

    @Override
    protected final Intent createIntent() {
        // Starts from the base main-activity intent and swaps only its action, keeping the
        // component and the call number extra.
        Intent intent = super.createIntent();
        intent.setAction("es.zalnetor.gconnect.ACTION_CALL");
        return intent;
    }

    @Override
    public final List<NotificationAction> getActions() {
        // The hang-up intent comes from createRejectIntent. That method calls this class's
        // createIntent, replaces ACTION_CALL with REJECT_CALL and adds the call UUID.
        return new ArrayList<NotificationAction>(1) {
            {
                add(new NotificationAction(R.drawable.ic_action_end_call, OngoingCallNotification.this.context.getString(R.string.notifications_action_hangup), OngoingCallNotification.this.createRejectIntent()));
            }
        };
    }
}
