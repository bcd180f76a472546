package es.zalnetor.gconnect.navigation.drawer;

import es.zalnetor.gconnect.R;

public final class DialerDrawerItem extends com.mikepenz.materialdrawer.model.PrimaryDrawerItem {
  /**
   * Uses the dialer-specific layout instead of the default one.
   */
  @Override public int getLayoutRes() {
    return R.layout.dialer_drawer_item_layout;
  }

  /**
   * Its own view type, so the adapter inflates this item with its own layout.
   */
  @Override public int getType() {
    return R.layout.dialer_drawer_item_layout;
  }
}
