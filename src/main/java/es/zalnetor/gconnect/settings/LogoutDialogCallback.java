/*
 * Dialog button callback that silently logs the user out for the LogoutReason it was built with.
 * It reads the presenter's package-visible logoutManager field at click time, so that field must
 * already be injected when the button is clicked.
 */
package es.zalnetor.gconnect.settings;

import es.zalnetor.gconnect.bootstrap.session.LogoutReason;
import es.zalnetor.gconnect.platform.ui.dialog.ActionCallback;

/* package */ final class LogoutDialogCallback implements ActionCallback {

    private final BaseSettingsPresenter presenter;
    private final LogoutReason callbackAction;

    @Override
    public final void onClick() {
        presenter.logoutManager.silentLogout(callbackAction);
    }

    private LogoutDialogCallback(BaseSettingsPresenter presenter, LogoutReason callbackAction) {
        this.presenter = presenter;
        this.callbackAction = callbackAction;
    }

    public static ActionCallback create(BaseSettingsPresenter presenter, LogoutReason callbackAction) {
        return new LogoutDialogCallback(presenter, callbackAction);
    }
}
