/*
 * Implements the composer's options menu. It inflates the composer menu and handles the
 * switch-to-group item by finishing the current activity and then navigating to the group
 * composer. shouldShowMenu always returns true, and onOptionsItemSelected reports every item as
 * handled, including items it does not recognize.
 */
package es.zalnetor.gconnect.conversation.composer.legacy;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.navigation.core.NavigationManager;
import es.zalnetor.gconnect.navigation.builders.GroupComposerIntentFactory;

import javax.inject.Inject;

public class ComposerMenu implements ComposerMenuHandler {

    private final NavigationManager navigator;
    private final Activity activity;

    @Inject
    public ComposerMenu(NavigationManager navigator, Activity activity) {
        this.navigator = navigator;
        this.activity = activity;
    }

    @Override
    public boolean shouldShowMenu() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_switch_group_chat:
                activity.finish();
                navigator.navigate(new GroupComposerIntentFactory().create()).execute();
                break;
        }
        return true;
    }

    @Override
    public void createOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.composer_menu, menu);
    }
}
