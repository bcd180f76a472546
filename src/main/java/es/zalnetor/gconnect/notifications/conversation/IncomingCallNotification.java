/*
 * Ringing-call notification that routes every intent to the incoming-call screen rather than the
 * in-call screen, and offers answer and reject actions. The content tap and both actions wrap the
 * same base intent, each with its own request code and action string.
 */
package es.zalnetor.gconnect.notifications.conversation;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.rtc.calls.ui.IncomingCallActivity;

import java.util.ArrayList;
import java.util.List;

public final class IncomingCallNotification extends CallNotification {

    @Override
    public final PendingIntent createContentIntent() {
        // SINGLE_TOP lets an instance of the screen already on top receive the intent instead of a
        // new one being stacked. Request code 106 keeps this apart from the base class's 104.
        return PendingIntent.getActivity(this.context, 106, createIntent().addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public IncomingCallNotification(Context context, String callUuid) {
        super(context, callUuid);
    }

    @Override
    public final int getIconRes() {
        return R.drawable.ic_stat_notify_incoming_call;
    }

    @Override
    public final int getTitleRes() {
        return R.string.notification_incoming_call;
    }

    @Override
    public final List<NotificationAction> getActions() {
        // Each call returns a new list filled in an instance initializer. Answer uses request code
        // 105 and reject uses 107. The reject intent carries the call number but not the call UUID
        // that createRejectIntent adds.
        return new ArrayList<NotificationAction>() {
            {
                add(new NotificationAction(R.drawable.ic_action_call, IncomingCallNotification.this.context.getString(R.string.notifications_action_answer), PendingIntent.getActivity(IncomingCallNotification.this.context, 105, IncomingCallNotification.this.createIntent().setAction("es.zalnetor.gconnect.action.ANSWER_CALL"), PendingIntent.FLAG_UPDATE_CURRENT)));
                add(new NotificationAction(R.drawable.ic_action_end_call, IncomingCallNotification.this.context.getString(R.string.notifications_action_reject), PendingIntent.getActivity(IncomingCallNotification.this.context, 107, IncomingCallNotification.this.createIntent().setAction("es.zalnetor.gconnect.action.REJECT_CALL"), PendingIntent.FLAG_UPDATE_CURRENT)));
            }
        };
    }

    @Override
    protected final Intent createIntent() {
        // This override does not call the base version, so INCOMING_CALL takes the place of the
        // main-activity action. NEW_TASK starts the screen in its own task, and CLEAR_TOP removes
        // activities above an existing instance.
        return new Intent(this.context, IncomingCallActivity.class).setAction("es.zalnetor.gconnect.action.INCOMING_CALL").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("es.zalnetor.gconnect.EXTRA_CALL_NUMBER", this.callNumber);
    }
}
