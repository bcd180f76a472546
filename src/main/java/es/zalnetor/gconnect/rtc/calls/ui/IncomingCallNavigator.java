/*
 * Starts the incoming-call screen for a given call. It picks the normal screen when the display is
 * on and unlocked, and the lock-screen variant otherwise. It passes the peer number and call UUID
 * in the launch intent. Launch flags reuse an existing instance of the screen when one is running.
 */
package es.zalnetor.gconnect.rtc.calls.ui;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import es.zalnetor.gconnect.rtc.calls.ActiveCallInfo;

import javax.inject.Inject;

public final class IncomingCallNavigator {

    private final ActiveCallInfo callSession;

    private final Context context;

    private final KeyguardManager keyguardManager;

    private final PowerManager powerManager;

    @Inject
    public IncomingCallNavigator(ActiveCallInfo callSession,
                                 Context context,
                                 KeyguardManager keyguardManager,
                                 PowerManager powerManager) {
        this.callSession = callSession;
        this.context = context;
        this.keyguardManager = keyguardManager;
        this.powerManager = powerManager;
    }

    public final void launchIncomingCall(String callUuid) {
        // For example, screen off, or screen on but locked, selects IncomingLockCallActivity.
        Intent intent = new Intent(this.context,
                powerManager.isScreenOn() && !keyguardManager.inKeyguardRestrictedInputMode()
                        ? IncomingCallActivity.class
                        : IncomingLockCallActivity.class);
        // The peer is read from the session here, while the UUID comes from the caller of this
        // method.
        intent.putExtra("es.zalnetor.gconnect.EXTRA_CALL_NUMBER", callSession.getPeer());
        intent.putExtra("es.zalnetor.gconnect.EXTRA_CALL_UUID", callUuid);
        intent.setAction("es.zalnetor.gconnect.action.INCOMING_CALL");
        // NEW_TASK is required when starting an activity from a non-activity context. CLEAR_TOP
        // with SINGLE_TOP sends a repeat launch to the running screen's onNewIntent.
        intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }
}
