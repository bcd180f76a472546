package es.zalnetor.gconnect.navigation.drawer2;

import es.zalnetor.gconnect.R;

public final class DialerDrawerItem extends com.mikepenz.materialdrawer.c.c_2 {
  /**
   * Uses the dialer-specific layout instead of the default one.
   */
  @Override public int b() {
    return R.layout.dialer_drawer_item_layout;
  }
}
