package es.zalnetor.gconnect.navigation.drawer;

import es.zalnetor.gconnect.settings.SettingsView;

final class ConfirmLogoutListener implements SettingsView.ActionCallback {
  private final DrawerPresenter presenter;

  private ConfirmLogoutListener(DrawerPresenter presenter) {
    this.presenter = presenter;
  }

  public static SettingsView.ActionCallback create(DrawerPresenter presenter) {
    return new ConfirmLogoutListener(presenter);
  }

  /**
   * A confirmed logout is forwarded to viewState.onLogoutConfirmed. The presenter does nothing
   * else here.
   */
  @Override public final void run() {
    presenter.viewState.onLogoutConfirmed();
  }
}
