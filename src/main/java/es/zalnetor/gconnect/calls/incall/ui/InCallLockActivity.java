/*
 * Shows the in-call screen over the lock screen. It sets window flags to appear when locked, wake
 * the screen and keep it on, and dismiss the keyguard, then hosts an InCallFragment built from the
 * intent's number and user-input extras. CallManager is registered in onCreate and unregistered in
 * onDestroy. IncallNotificationHandler handles keys, reject intents and the notification, just as
 * in InCallActivity.
 */
package es.zalnetor.gconnect.calls.incall.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager.LayoutParams;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.calls.incall.IncallNotificationHandler;
import es.zalnetor.gconnect.platform.ui.BaseActivity;
import es.zalnetor.gconnect.rtc.calls.CallManager;
import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

public class InCallLockActivity extends BaseActivity {

    private static final String TAG = InCallLockActivity.class.getName();

    @Inject
    CallManager rtcLifecycle;

    @Inject
    IncallNotificationHandler callKeyHandler;

    @Override public void onCreate(Bundle savedInstance) {
        int flag = LayoutParams.FLAG_SHOW_WHEN_LOCKED | LayoutParams.FLAG_KEEP_SCREEN_ON |
                LayoutParams.FLAG_DISMISS_KEYGUARD | LayoutParams.FLAG_TURN_SCREEN_ON;
        // The flags are set before super.onCreate and setContentView, so the window has them
        // before any content is shown.
        getWindow().addFlags(flag);
        super.onCreate(savedInstance);
        // This extra is added to the activity's own intent before the fragment is created.
        getIntent().putExtra("es.zalnetor.gconnect.EXTRA_LOCK_SCREEN", true);
        setContentView(R.layout.incall_lock_activity);
        rtcLifecycle.register();
        // No start-call flag or source is set, so the arguments carry false and null for them.
        replaceFragment(new InCallFragment.Builder()
                        .setNumber(getIntent().getStringExtra("es.zalnetor.gconnect.ARGUMENT_NUMBER"))
                        .setFromUserInput(getIntent().getBooleanExtra("es.zalnetor.gconnect.ARGUMENT_IS_FROM_USER_INPUT", false))
                        .build(),
                R.id.in_call_lock_content, TAG
        );


    }


    @Override protected void onResume() {
        AppLog.logDebug(TAG, "onResume");
        super.onResume();
        // Broadcasts the system's close-dialogs action, asking open system dialogs such as the
        // notification panel to close.
        sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
        callKeyHandler.dismissNotification();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        callKeyHandler.handleRejectIntent(intent);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        rtcLifecycle.unregister();
    }

    /**
     * Back starts the home screen in a new task instead of finishing, so this activity is not
     * closed.
     */
    @Override public void onBackPressed() {
        Intent startMain = new Intent("android.intent.action.MAIN");
        startMain.addCategory("android.intent.category.HOME");
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same key rule as in InCallActivity: a pending call consumes the key.
        return callKeyHandler.isCallPending(keyCode) || super.onKeyDown(keyCode, event);
    }
}
