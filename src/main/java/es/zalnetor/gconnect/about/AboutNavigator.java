/*
 * Drawer-item action that, when run, asks the NavigationManager to navigate to the About
 * destination's options and executes that navigation at once.
 */
package es.zalnetor.gconnect.about;

import es.zalnetor.gconnect.navigation.builders.AboutDestinationImpl;
import es.zalnetor.gconnect.navigation.core.NavigationManager;
import es.zalnetor.gconnect.navigation.drawer.items.ItemAction;

public final class AboutNavigator implements ItemAction {

    private final NavigationManager router;

    public AboutNavigator(NavigationManager router) {
        super();
        this.router = router;
    }

    @Override
    public final void run() {
        this.router.navigate(new AboutDestinationImpl().getOptions()).execute();
    }
}
