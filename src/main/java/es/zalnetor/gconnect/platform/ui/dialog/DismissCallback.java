/*
 * Callback run when a dialog is dismissed; EMPTY stands in for a missing one.
 */
package es.zalnetor.gconnect.platform.ui.dialog;

public interface DismissCallback {

    DismissCallback EMPTY = new DismissCallback() {
        @Override
        public final void onDismiss() {
            // No runnable indicated
        }
    };

    void onDismiss();

}
