/*
 * Hosts the in-call screen. onCreate copies the call number, the source and the user-input and
 * start-call flags from the launching intent into an InCallFragment. NavigationFacade is started,
 * opened, refreshed and stopped along the activity lifecycle. Key presses and reject intents go to
 * IncallNotificationHandler, which also dismisses the in-call notification each time the activity
 * resumes.
 */
package es.zalnetor.gconnect.calls.incall.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.calls.incall.IncallNotificationHandler;
import es.zalnetor.gconnect.navigation.drawer.NavigationFacade;
import es.zalnetor.gconnect.platform.ui.ConnectActivity;

import javax.inject.Inject;

public class InCallActivity extends ConnectActivity {

    public static final String TAG = InCallActivity.class.getName();

    @Inject
    NavigationFacade navigationController;

    @Inject
    IncallNotificationHandler callKeyHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incall);
        Intent intent = getIntent();
        // Missing boolean extras become false. The start-call key uses the "es.zalnetor.connect"
        // prefix, unlike the other keys.
        replaceFragment(new InCallFragment.Builder()
                .setNumber(intent.getStringExtra("es.zalnetor.gconnect.EXTRA_CALL_NUMBER"))
                .setFromUserInput(intent.getBooleanExtra("es.zalnetor.gconnect.EXTRA_IS_FROM_USER_INPUT", false))
                .setSource(intent.getStringExtra("es.zalnetor.gconnect.EXTRA_SOURCE"))
                .setStartCall(intent.getBooleanExtra("es.zalnetor.connect.EXTRA_START_CALL", false)).build(),
                R.id.incall_content, TAG
        );
        // Paired with stop in onDestroy.
        navigationController.start();

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Opened in onPostCreate, which runs after onCreate and onRestoreInstanceState have
        // finished.
        navigationController.open();
    }

    @Override
    protected void onDestroy() {
        // Stopped before super.onDestroy, mirroring the start in onCreate.
        navigationController.stop();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        navigationController.refresh();
        callKeyHandler.dismissNotification();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents delivered to the already running activity are passed to handleRejectIntent.
        callKeyHandler.handleRejectIntent(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When isCallPending returns true for the key, the event counts as consumed and default
        // handling is skipped; otherwise the activity handles it as usual.
        return callKeyHandler.isCallPending(keyCode) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back only closes the drawer while it is open.
        if (!navigationController.closeDrawerIfOpen()) {
            super.onBackPressed();
        }
    }
}
