package es.zalnetor.gconnect.navigation.drawer.items;

/**
 * Represents an action associated to an specific item inside the navigation drawer
 */
public interface ItemAction {

  /**
   * Invoked when its drawer item is chosen. It takes no arguments and returns nothing.
   */
  void run();
}
