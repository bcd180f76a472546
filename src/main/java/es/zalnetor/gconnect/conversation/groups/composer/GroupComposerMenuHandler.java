/*
 * Supplies the group composer's options menu and handles its items. One item finishes the current
 * screen and opens the plain text composer. The help item shows a dialog whose text includes the
 * group's maximum participant count from preferences. The activity and navigator are injected, so
 * the handler acts on whichever activity it was built for.
 */
package es.zalnetor.gconnect.conversation.groups.composer;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.conversation.composer.legacy.ComposerMenuHandler;
import es.zalnetor.gconnect.navigation.core.NavigationManager;
import es.zalnetor.gconnect.navigation.builders.ComposerNavigationBuilder;
import es.zalnetor.gconnect.platform.ui.dialog.DialogFactory;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

import javax.inject.Inject;

public class GroupComposerMenuHandler implements ComposerMenuHandler {

    private final NavigationManager navigator;
    private final PreferenceStore userPreferences;
    private final Activity activity;

    @Inject
    public GroupComposerMenuHandler(final NavigationManager navigator,
                                    final PreferenceStore userPreferences,
                                    final Activity activity) {
        this.navigator = navigator;
        this.userPreferences = userPreferences;
        this.activity = activity;
    }

    @Override
    public boolean shouldShowMenu() {
        // The menu is shown in every case.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_switch_text_composer:
                // The group screen is finished before the text composer is opened, so back does
                // not return to the group composer.
                activity.finish();
                navigator.navigate(new ComposerNavigationBuilder().build()).execute();
                break;
            case R.id.menu_help:
                new DialogFactory.Builder(activity)
                        .icon(R.drawable.title_group_icon)
                        .title(R.string.new_group_help_title)
                        .content(R.string.new_group_help_body, userPreferences.getGroupsMaxParticipants())
                        .show();
                break;
            default:
                break;
        }
        // True is returned for every item, including ids not handled above, so no other handler
        // sees them.
        return true;
    }

    @Override
    public void createOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.group_composer_menu, menu);
    }
}
