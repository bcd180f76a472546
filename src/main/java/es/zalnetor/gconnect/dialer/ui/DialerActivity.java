/*
 * Hosts the dialer screen and drives the navigation facade through the activity lifecycle: start
 * on create, open after create, refresh on resume and stop on destroy. Activity results go to the
 * contact sync handler. Resuming while a call is active leaves this screen.
 */
package es.zalnetor.gconnect.dialer.ui;

import android.content.Intent;
import android.os.Bundle;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.ContactSyncListener;
import es.zalnetor.gconnect.navigation.drawer.NavigationFacade;
import es.zalnetor.gconnect.platform.ui.ConnectActivity;
import es.zalnetor.gconnect.rtc.calls.ActiveCallInfo;

import javax.inject.Inject;

public class DialerActivity extends ConnectActivity {

    @Inject private NavigationFacade navigator;
    @Inject private ContactSyncListener activityResultHandler;
    @Inject private ActiveCallInfo callState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialer_activity);
        navigator.start();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        navigator.open();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        activityResultHandler.handleActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        navigator.refresh();

        if (callState.hasActiveCall()) {
            // Calls the base class directly and skips this class's drawer check, so the screen is
            // left even when the drawer is open.
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The navigator is stopped before the base class tears the activity down.
        navigator.stop();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back reaches the base class only when the navigator had no open drawer to close.
        if (!navigator.closeDrawerIfOpen()) {
            super.onBackPressed();
        }
    }
}
