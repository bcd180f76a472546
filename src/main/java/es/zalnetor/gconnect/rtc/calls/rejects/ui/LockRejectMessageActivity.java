/*
 * Shows the reject-message screen over the lock screen. Window flags let it appear while the
 * device is locked, wake the display and keep it on. It also marks its intent with a lock-screen
 * extra.
 */
package es.zalnetor.gconnect.rtc.calls.rejects.ui;

import android.os.Bundle;
import android.view.WindowManager;

public class LockRejectMessageActivity extends RejectMessageActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Flags are added before super.onCreate, so the window carries them before the base class
        // sets the layout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onCreate(savedInstanceState);
        getIntent().putExtra("es.zalnetor.gconnect.EXTRA_LOCK_SCREEN", true);
    }
}
