package es.zalnetor.gconnect.navigation.drawer;

import es.zalnetor.gconnect.R;

public final class EmptyProfileItem extends com.mikepenz.materialdrawer.model.ProfileSettingDrawerItem {
  /**
   * -2 falls outside the 0 to 3 range HeaderFactory dispatches on, so clicking this item does
   * nothing.
   */
  @Override public final long getIdentifier() {
    return -2;
  }

  @Override public final int getLayoutRes() {
    return R.layout.empty_material_drawer_item_profile_setting;
  }

  /**
   * Its own view type, so the adapter does not inflate the other profile rows with the empty
   * layout.
   */
  @Override public final int getType() {
    return R.layout.empty_material_drawer_item_profile_setting;
  }
}
