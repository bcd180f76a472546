/*
 * Menu handler that never shows a menu, handles no item selection and adds nothing to the options
 * menu.
 */
package es.zalnetor.gconnect.conversation.composer.legacy;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public class EmptyMenuHandler implements ComposerMenuHandler {

    @Override
    public boolean shouldShowMenu() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void createOptionsMenu(Menu menu, MenuInflater inflater) {

    }
}
