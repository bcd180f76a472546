package es.zalnetor.gconnect.networking.switcher.ui;

import android.view.MenuItem;

import javax.inject.Inject;

/**
 * Simple factory to create a {@link SwitcherDisplayListener} bounded to an action of the menu.
 */
public final class SwitcherMenuFactory {

    private final SwitcherDisplayFactory switcher;

    @Inject
    public SwitcherMenuFactory(SwitcherDisplayFactory switcher) {
        this.switcher = switcher;
    }

    /**
     * Each call builds a new icon. All icons share one display factory, which clears the previous
     * display before creating the next.
     */
    public final SwitcherDisplayListener create(MenuItem item) {
        return new SwitcherMenuIcon(switcher, item);
    }

}
