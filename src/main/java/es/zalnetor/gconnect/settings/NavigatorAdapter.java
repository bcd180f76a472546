/*
 * Drawer item action that, each time it runs, builds navigation options from a new
 * SettingsDestinationImpl pointed at goToCdcSettings and executes that navigation through the
 * NavigationManager passed in.
 */
package es.zalnetor.gconnect.settings;

import es.zalnetor.gconnect.navigation.core.NavigationManager;
import es.zalnetor.gconnect.navigation.builders.SettingsDestinationImpl;
import es.zalnetor.gconnect.navigation.drawer.items.ItemAction;

public final class NavigatorAdapter implements ItemAction {

    private final NavigationManager navigation;

    public NavigatorAdapter(NavigationManager navigation) {
        this.navigation = navigation;
    }

    @Override
    public final void run() {
        navigation.navigate(new SettingsDestinationImpl().goToCdcSettings().getOptions()).execute();
    }
}
