/*
 * Hosts the incoming-call layout when the screen is on and unlocked, and keeps the call manager
 * registered from onCreate to onDestroy. A new launch delivered to a running instance replaces its
 * intent, so the hosted fragment reads the latest action when it resumes. On phones BACK sends the
 * user home and leaves this screen unfinished.
 */
package es.zalnetor.gconnect.rtc.calls.ui;

import android.content.Intent;
import android.os.Bundle;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.platform.ui.BaseActivity;
import es.zalnetor.gconnect.rtc.calls.CallManager;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.gconnect.util.DeviceUtils;

import javax.inject.Inject;

public class IncomingCallActivity extends BaseActivity {

    private static final String TAG = IncomingCallActivity.class.getName();
    @Inject
    private CallManager callManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppLog.logWithArgs(TAG, "onCreate", savedInstanceState);
        super.onCreate(savedInstanceState);
        callManager.register();
        setContentView(R.layout.call_incoming_activity);
    }

    @Override
    protected void onResume() {
        AppLog.logWithArgs(TAG, "onResume");
        super.onResume();
        // Closes system dialogs, such as the notification shade, so they do not cover the incoming
        // call.
        sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The navigator launches with SINGLE_TOP and CLEAR_TOP, so a second launch arrives here.
        // Without setIntent, getIntent keeps returning the first intent, and a later ANSWER_CALL
        // or REJECT_CALL action would not be seen by the fragment.
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        AppLog.logWithArgs(TAG, "onDestroy");
        super.onDestroy();
        callManager.unregister();
    }

    @Override
    public void onBackPressed() {
        // On phones BACK goes to the home screen instead of closing the call screen
        if (!DeviceUtils.isTablet(this)) {
            final Intent goToMainActivity = new Intent(Intent.ACTION_MAIN);
            goToMainActivity.addCategory(Intent.CATEGORY_HOME);
            // NEW_TASK puts the home screen in its own task; this activity is not finished, so the
            // call screen can be returned to.
            goToMainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(goToMainActivity);
        } else {
            super.onBackPressed();
        }
    }
}
