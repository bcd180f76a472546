package es.zalnetor.gconnect.navigation.drawer;

import es.zalnetor.gconnect.navigation.drawer.items.ItemAction;

/**
 * Looks up the action for the reported item id through the owner's itemActions and runs it
 * directly on the calling thread.
 */
final class DrawerItemSelector implements NavigationCallback.ItemSelector {
  private final NavigationPresenter owner;

  private DrawerItemSelector(NavigationPresenter owner) {
    this.owner = owner;
  }

  public static NavigationCallback.ItemSelector create(NavigationPresenter owner) {
    return new DrawerItemSelector(owner);
  }

  @Override public final void onItemSelected(int itemId) {
    ItemAction item = owner.itemActions.getItem(itemId);
    item.run();
  }
}
