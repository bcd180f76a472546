/*
 * Wraps a settings-level ActionCallback as a dialog button callback, so clicking the button runs
 * it. BaseSettingsPresenter.showMessageDialog uses it for its positive button, and a null callback
 * makes the click do nothing.
 */
package es.zalnetor.gconnect.settings;

import es.zalnetor.gconnect.platform.ui.dialog.ActionCallback;

/* package */ final class CancelCallbackAdapter implements ActionCallback {

    private final SettingsView.ActionCallback callback;

    private CancelCallbackAdapter(SettingsView.ActionCallback callback) {
        this.callback = callback;
    }

    public static ActionCallback create(SettingsView.ActionCallback callback) {
        return new CancelCallbackAdapter(callback);
    }

    @Override
    public final void onClick() {
        if (callback != null) {
            callback.run();
        }
    }
}
