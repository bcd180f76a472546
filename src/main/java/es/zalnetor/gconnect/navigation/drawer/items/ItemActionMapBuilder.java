package es.zalnetor.gconnect.navigation.drawer.items;

import android.app.Activity;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.about.AboutNavigator;
import es.zalnetor.gconnect.contacts.list.ContactListOpener;
import es.zalnetor.gconnect.dialer.DialerLauncher;
import es.zalnetor.gconnect.navigation.core.NavigationManager;
import es.zalnetor.gconnect.rtc.calls.ActiveCallInfo;
import es.zalnetor.gconnect.settings.NavigatorAdapter;
import es.zalnetor.gconnect.settings.devices.DeviceNavigation;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Builds the id-to-action map for the drawer items. Each build() call re-puts the six entries into
 * the same backing map and passes that map on, so every ItemActionMap from one builder shares it.
 */
public final class ItemActionMapBuilder {

  private final NavigationManager navigator;

  private final ActiveCallInfo callManager;

  private final Activity activity;

  private final Map<Integer, ItemAction> items = new HashMap<>();

  @Inject public ItemActionMapBuilder(NavigationManager navigator,
      ActiveCallInfo activeCallManager, Activity activity) {
    this.navigator = navigator;
    this.callManager = activeCallManager;
    this.activity = activity;
  }

  public final ItemActionMap build() {
    // The ids used as keys match the R.id values that DrawerBuilder gives its items.
    items.put(R.id.navigation_drawer_item_settings, new NavigatorAdapter(navigator));
    items.put(R.id.navigation_drawer_item_timeline, new OpenTimelineAction(navigator));
    items.put(R.id.navigation_drawer_item_dialer,
        new DialerLauncher(navigator, callManager, activity));
    items.put(R.id.navigation_drawer_item_contacts, new ContactListOpener(navigator));
    items.put(R.id.navigation_drawer_item_devices, new DeviceNavigation(navigator));
    items.put(R.id.navigation_drawer_item_about, new AboutNavigator(navigator));
    return new ItemActionMap(items);
  }
}
