/*
 * Wraps a settings-level ActionCallback for the positive button of showOkCancelDialog. The cancel
 * button gets no callback, and a null callback here makes the OK click do nothing.
 */
package es.zalnetor.gconnect.settings;

import es.zalnetor.gconnect.platform.ui.dialog.ActionCallback;

/* package */ final class OkCallbackAdapter implements ActionCallback {

    private final SettingsView.ActionCallback callback;

    private OkCallbackAdapter(SettingsView.ActionCallback callback) {
        this.callback = callback;
    }

    public static ActionCallback create(SettingsView.ActionCallback callback) {
        return new OkCallbackAdapter(callback);
    }

    @Override
    public final void onClick() {
        if (callback != null) {
            callback.run();
        }
    }
}
