package es.zalnetor.gconnect.navigation.drawer2;

import es.zalnetor.gconnect.lite.TimeBudget;

/**
 * Adapter for material drawer that allows limited operations on the view
 */
public final class DrawerController {

  private final com.mikepenz.materialdrawer.a_2 drawer;
  private final AccountHeader header;

  public DrawerController(com.mikepenz.materialdrawer.a_2 drawer, AccountHeader header) {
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
    return drawer.d();
  }

  public final void close() {
    drawer.c();
  }

  public final void setSelection(int item) {
    drawer.e(item);
  }

  public final int getSelection() {
    return drawer.q();
  }

  public final void showMessage(String text) {
    drawer.b(text, 0);
  }

  /**
   * Content goes to the BundleIndicator held by the header.
   */
  public final void setContent(TimeBudget fragment) {
    header.setContent(fragment);
  }
}
