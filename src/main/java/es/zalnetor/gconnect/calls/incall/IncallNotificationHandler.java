/*
 * Handles inputs that reach a call from outside the screen: it clears event notifications, passes
 * media-button key codes to MediaButtonController and hangs up the call named in a reject intent.
 */
package es.zalnetor.gconnect.calls.incall;

import android.content.Intent;

import es.zalnetor.gconnect.notifications.EventNotifier;
import es.zalnetor.gconnect.platform.bluetooth.MediaButtonController;
import es.zalnetor.gconnect.rtc.calls.CallManager;

import javax.inject.Inject;

public final class IncallNotificationHandler {

    private final CallManager rtcCallManager;
    private final MediaButtonController mediaButtonController;
    private final EventNotifier notifications;

    @Inject
    public IncallNotificationHandler(CallManager rtcCallManager,
                                     MediaButtonController mediaButtonController,
                                     EventNotifier notifications) {
        this.rtcCallManager = rtcCallManager;
        this.mediaButtonController = mediaButtonController;
        this.notifications = notifications;
    }

    public void dismissNotification() {
        notifications.clearEventNotifications();
    }

    public boolean isCallPending(int keyCode) {
        // Returns handleKeyCode's result unchanged.
        return mediaButtonController.handleKeyCode(keyCode);
    }

    public void handleRejectIntent(Intent intent) {
        // Intents with any other action are ignored. If the UUID extra is missing, getStringExtra
        // returns null and that null is passed to hangup.
        if ("es.zalnetor.gconnect.action.REJECT_CALL".equals(intent.getAction())) {
            rtcCallManager.hangup(intent.getStringExtra("es.zalnetor.gconnect.EXTRA_CALL_UUID"));
        }
    }
}
