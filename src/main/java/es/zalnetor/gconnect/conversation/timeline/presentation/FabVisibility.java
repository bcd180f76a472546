/*
 * Keeps a visibility flag for a floating action button in a view tag, apart from the view's own
 * visibility.
 */
package es.zalnetor.gconnect.conversation.timeline.presentation;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

import es.zalnetor.gconnect.R;

public final class FabVisibility {

    public static boolean isFabVisible(FloatingActionButton fab) {
        // An unset tag reads as not visible; otherwise the stored Integer is compared with
        // View.VISIBLE, so only setFabVisible(fab, true) makes this return true.
        return (fab.getTag(R.id.fab_toolbar_visibility_key) == null) ? false : (Integer) fab
                .getTag(R.id.fab_toolbar_visibility_key) == View.VISIBLE;
    }

    public static void setFabVisible(FloatingActionButton fab, boolean value) {
        fab.setTag(R.id.fab_toolbar_visibility_key, value ? View.VISIBLE : View.INVISIBLE);
    }
}
