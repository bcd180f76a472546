package es.zalnetor.gconnect.navigation.drawer;

import es.zalnetor.gconnect.settings.SettingsView;

/**
 * Adapts a DrawerPresenter to SettingsView.ActionCallback. Instances come only from create,
 * because the constructor is private.
 */
final class ConfirmDeleteAccountListener implements SettingsView.ActionCallback {
	private final DrawerPresenter presenter;

	@Override
	public final void run() {
		this.presenter.viewState.onDeleteAccountConfirmed();
	}

	private ConfirmDeleteAccountListener(DrawerPresenter presenter) {

		this.presenter = presenter;
	}

	public static SettingsView.ActionCallback create(DrawerPresenter presenter) {

		return (new ConfirmDeleteAccountListener(presenter));
	}
}
