/*
 * Drawer item action that opens the devices screen. run takes the options from a new
 * DevicesDestinationImpl, asks the navigation manager to navigate there and executes the result at
 * once.
 */
package es.zalnetor.gconnect.settings.devices;

import es.zalnetor.gconnect.navigation.core.NavigationManager;
import es.zalnetor.gconnect.navigation.builders.DevicesDestinationImpl;
import es.zalnetor.gconnect.navigation.drawer.items.ItemAction;

public final class DeviceNavigation implements ItemAction {

  private final NavigationManager navigator;

  public DeviceNavigation(NavigationManager navigator) {
    this.navigator = navigator;
  }

  @Override
  public final void run() {
    navigator.navigate(
        new DevicesDestinationImpl()
            .getOptions())
        .execute();
  }
}
