/*
 * Base for call notifications. Fields are injected in the constructor, and the peer number comes
 * from the active call state rather than from a parameter. createIntent builds the in-call screen
 * intent that both the content tap and the reject action wrap. Subclasses override createIntent to
 * change the action, and createRejectIntent picks up that override.
 */
package es.zalnetor.gconnect.notifications.conversation;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import es.zalnetor.gconnect.calls.incall.ui.InCallActivity;
import es.zalnetor.gconnect.rtc.calls.ActiveCallInfo;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import roboguice.RoboGuice;

public abstract class CallNotification {

    @Inject
    protected Context context;
    @Inject
    private ActiveCallInfo activeCallInfo;
    private String callUuid;
    protected String callNumber;

    /**
     * Injection has to run first, because activeCallInfo stays null until then and is read two
     * lines later.
     */
    protected CallNotification(Context context, String callUuid) {
        RoboGuice.getInjector(context).injectMembersWithoutViews(this);
        this.callUuid = callUuid;
        this.callNumber = activeCallInfo.getPeer();
    }

    public PendingIntent createContentIntent() {
        return PendingIntent.getActivity(context, 104, createIntent(), PendingIntent
                .FLAG_UPDATE_CURRENT);
    }

    public List<NotificationAction> getActions() {
        return Collections.emptyList();
    }

    public boolean isOngoing() {
        return false;
    }

    protected Intent createIntent() {
        return Intent.makeMainActivity(new ComponentName(this.context, InCallActivity.class)).putExtra("es.zalnetor.gconnect.EXTRA_CALL_NUMBER", this.callNumber);
    }

    /**
     * setAction replaces whatever action createIntent set, so a subclass's ACTION_CALL becomes
     * REJECT_CALL here, with the call UUID added. It uses request code 103.
     */
    protected final PendingIntent createRejectIntent() {
        return PendingIntent.getActivity(this.context, 103, createIntent().setAction("es.zalnetor.gconnect.action.REJECT_CALL").putExtra("es.zalnetor.gconnect.EXTRA_CALL_UUID", this.callUuid), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public abstract int getIconRes();

    public abstract int getTitleRes();
}
