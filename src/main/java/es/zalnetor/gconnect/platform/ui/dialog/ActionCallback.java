package es.zalnetor.gconnect.platform.ui.dialog;

/**
 * Interface to action invoked on a dialog.
 *
 */
public interface ActionCallback {

    /**
     * Default do-nothing action. The builders substitute it for null.
     */
    ActionCallback EMPTY = new ActionCallback() {
        @Override
        public final void onClick() {
            // No runnable indicated
        }
    };

    void onClick();

}
