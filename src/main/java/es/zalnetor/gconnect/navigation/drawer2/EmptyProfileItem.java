package es.zalnetor.gconnect.navigation.drawer2;

import es.zalnetor.gconnect.R;

public final class EmptyProfileItem extends com.mikepenz.materialdrawer.c.d_2 {
  /**
   * -2 falls outside the 0 to 3 range HeaderFactory dispatches on, so clicking this item does
   * nothing.
   */
  @Override public final int r() {
    return -2;
  }

  @Override public final int b() {
    return R.layout.empty_material_drawer_item_profile_setting;
  }
}
