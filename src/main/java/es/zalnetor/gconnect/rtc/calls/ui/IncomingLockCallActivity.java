/*
 * Runs the incoming-call screen on a locked or sleeping device. It adds window flags that show it
 * over the keyguard, dismiss the keyguard, wake the display and keep it on. It also marks its
 * intent with a lock-screen extra. Everything else comes from the base activity.
 */
package es.zalnetor.gconnect.rtc.calls.ui;

import android.os.Bundle;
import android.view.WindowManager;

/**
 * Incoming call screen shown over the lock screen.
 */
public class IncomingLockCallActivity extends IncomingCallActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onCreate(savedInstanceState);
        getIntent().putExtra("es.zalnetor.gconnect.EXTRA_LOCK_SCREEN", true);
    }
}
