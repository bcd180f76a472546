package es.zalnetor.gconnect.platform.ui;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

/**
 * <p>
 * Interface for handling options menu actions.
 */
public interface OptionsMenuHandler {

    /**
     * It lets invoking an inflating action menu.
     *
     * @param menu the menu to render.
     */
    void createOptionsMenu(Menu menu, MenuInflater menuInflater);

    /**
     * @return true/false the menu will be/not be displayed.
     */
    boolean shouldShowMenu();

    /**
     * @return true if item was handled, false otherwise.
     */
    boolean onOptionsItemSelected(MenuItem item);
}
