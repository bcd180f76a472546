package es.zalnetor.gconnect.platform.ui.dialog;

/**
 * Handle text entered into a dialog.
 *
 */
public interface TextCallback {

    /**
     * Default do-nothing callback that ignores the entered text. InputBuilder substitutes it for
     * null.
     */
    TextCallback EMPTY = new TextCallback() {

        @Override
        public final void onText(String text) {
            // No runnable indicated
        }
    };

    void onText(String text);

}
