package es.zalnetor.gconnect.navigation.drawer;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.holder.StringHolder;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.lite.TimeBudget;

/**
 * Adapter for material drawer that allows limited operations on the view
 */
public final class DrawerController {

  private final Drawer drawer;
  private final AccountHeader header;

  public DrawerController(Drawer drawer, AccountHeader header) {
    this.drawer = drawer;
    this.header = header;
  }

  /**
   * Name and number updates go through AccountHeader, not the drawer.
   */
  public final void setUserName(String userName) {
    header.setUserName(userName);
  }

  public final void setNumber(String number) {
    header.setNumber(number);
  }

  public final boolean isOpen() {
    return drawer.isDrawerOpen();
  }

  public final void close() {
    drawer.closeDrawer();
  }

  public final void setSelection(int item) {
    drawer.setSelectionAtPosition(item, false);
  }

  public final int getSelection() {
    return drawer.getCurrentSelectedPosition();
  }

  public final void showMessage(String text) {
    drawer.updateBadge(R.id.navigation_drawer_item_timeline, new StringHolder(text));
  }

  /**
   * Content goes to the BundleIndicator held by the header.
   */
  public final void setContent(TimeBudget fragment) {
    header.setContent(fragment);
  }
}
