package es.zalnetor.gconnect.navigation.drawer.items;

import java.util.HashMap;
import java.util.Map;

public final class ItemActionMap {
  private final Map<Integer, ItemAction> items;

  ItemActionMap(Map<Integer, ItemAction> items) {
    this.items = items == null ? new HashMap<Integer, ItemAction>() : items;
  }

  public final ItemAction getItem(int id) {
    // Unknown ids and stored nulls both yield a fresh no-op action, so callers never receive null.
    return items.get(id) == null ? new EmptyAction() : items.get(id);
  }

  private static final class EmptyAction implements ItemAction {

    @Override public final void run() {
    }
  }
}
