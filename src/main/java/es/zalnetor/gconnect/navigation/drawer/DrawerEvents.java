package es.zalnetor.gconnect.navigation.drawer;

/**
 * Callbacks for the account header entries. HeaderFactory dispatches to them when a header item is
 * clicked.
 */
public interface DrawerEvents {

  void onLogout();

  void onEditName();

  void onDeleteAccount();

  void onSelectionCleared();
}
