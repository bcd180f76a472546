/*
 * Hosts the timeline screen and ties injected helpers to its lifecycle. The navigation facade
 * starts in onCreate, opens in onPostCreate, refreshes on resume and stops in onDestroy. The
 * switcher controller saves and restores instance state and is resumed when the window gains
 * focus. The shared visibility flag is true between onResume and onPause. Activity results are
 * forwarded to the contact-sync listener.
 */
package es.zalnetor.gconnect.conversation.timeline.ui;

import android.content.Intent;
import android.os.Bundle;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.ContactSyncListener;
import es.zalnetor.gconnect.conversation.timeline.presentation.TimelineStateUpdater;
import es.zalnetor.gconnect.navigation.drawer.NavigationFacade;
import es.zalnetor.gconnect.networking.switcher.SwitcherController;
import es.zalnetor.gconnect.platform.ui.ConnectActivity;

import javax.inject.Inject;

public class TimelineActivity extends ConnectActivity {

    @Inject NavigationFacade navigationFacade;
    @Inject SwitcherController switcherController;
    @Inject TimelineStateUpdater stateUpdater;
    @Inject ContactSyncListener contactSyncListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timeline_activity);
        // Paired with navigationFacade.stop() in onDestroy, which runs before super.onDestroy().
        navigationFacade.start();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        navigationFacade.open();
        // savedInstanceState is null on a fresh launch; restoreState receives it as is.
        switcherController.restoreState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        navigationFacade.stop();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        navigationFacade.refresh();
        // The flag stays true only between onResume and onPause.
        stateUpdater.updateVisible(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        stateUpdater.updateVisible(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes pending Crouton messages tied to this activity once it stops, so they do not
        // show when it returns.
        Crouton.clearCroutonsForActivity(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved here and read back in onPostCreate through restoreState.
        switcherController.saveState(outState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Runs whenever the window regains focus, which can happen many times without a
            // lifecycle resume, such as after a dialog closes.
            switcherController.onResume();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Called after super, with this activity and every result, so the listener decides which
        // request codes it handles.
        contactSyncListener.handleActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back reaches the default handling only when navigationFacade had no open drawer to close.
        if (!navigationFacade.closeDrawerIfOpen()) {
            super.onBackPressed();
        }
    }
}
