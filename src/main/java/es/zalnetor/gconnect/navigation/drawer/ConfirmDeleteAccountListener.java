package es.zalnetor.gconnect.navigation.drawer;

import es.zalnetor.gconnect.settings.SettingsView;

final class ConfirmDeleteAccountListener implements SettingsView.ActionCallback {
  private final DrawerPresenter presenter;

  private ConfirmDeleteAccountListener(DrawerPresenter presenter) {
    this.presenter = presenter;
  }

  public static SettingsView.ActionCallback create(DrawerPresenter presenter) {
    return new ConfirmDeleteAccountListener(presenter);
  }

  /**
   * Created by onLogout for the choice dialog shown when the view state is not ready. It forwards
   * to viewState.openCdcSettings.
   */
  @Override public final void run() {
    presenter.viewState.openCdcSettings();
  }
}
