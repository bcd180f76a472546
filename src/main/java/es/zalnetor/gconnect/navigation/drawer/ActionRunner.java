package es.zalnetor.gconnect.navigation.drawer;

import es.zalnetor.gconnect.settings.SettingsView;

/**
 * Adapts a DrawerPresenter to SettingsView.ActionCallback. Instances come only from create,
 * because the constructor is private.
 */
final class ActionRunner implements SettingsView.ActionCallback {
	private final DrawerPresenter action;

	@Override
	public final void run() {
		this.action.viewState.onDeleteAccountConfirmed();
	}

	private ActionRunner(DrawerPresenter slave) {

		this.action = slave;
	}

	public static SettingsView.ActionCallback create(DrawerPresenter action) {

		return (new ActionRunner(action));
	}
}
