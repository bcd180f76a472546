/*
 * Feeds drawer item clicks into a DrawerPresenter: the presenter registers the instance from
 * create on the drawer, and each click writes the item's identifier into the presenter's
 * package-private selectedItem field.
 */
package es.zalnetor.gconnect.navigation.drawer;

import android.view.View;

final class DrawerItemClickListener implements com.mikepenz.materialdrawer.Drawer.OnDrawerItemClickListener {
  private final DrawerPresenter presenter;

  @Override
  public final boolean onItemClick(View view, int position,
      com.mikepenz.materialdrawer.model.interfaces.IDrawerItem item) {
    // Only records the id. The action runs later from the presenter's onDrawerClosed. Always
    // returns false.
    presenter.selectedItem = (int) item.getIdentifier();
    // Returning false lets the drawer close itself after the click, and that close is what fires
    // onDrawerClosed.
    return false;
  }

  private DrawerItemClickListener(DrawerPresenter presenter) {
    this.presenter = presenter;
  }

  public static com.mikepenz.materialdrawer.Drawer.OnDrawerItemClickListener create(DrawerPresenter presenter) {
    return new DrawerItemClickListener(presenter);
  }
}
