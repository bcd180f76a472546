package es.zalnetor.gconnect.navigation.drawer;

import es.zalnetor.gconnect.settings.SettingsView;

final class OpenCdcSettingsListener implements SettingsView.ActionCallback {
  private final DrawerPresenter presenter;

  private OpenCdcSettingsListener(DrawerPresenter presenter) {
    this.presenter = presenter;
  }

  public static SettingsView.ActionCallback create(DrawerPresenter presenter) {
    return new OpenCdcSettingsListener(presenter);
  }

  /**
   * Created by onLogout for the choice dialog shown while the app is the default SMS app. It
   * forwards to viewState.openCdcSettings.
   */
  @Override public final void run() {
    presenter.viewState.openCdcSettings();
  }
}
