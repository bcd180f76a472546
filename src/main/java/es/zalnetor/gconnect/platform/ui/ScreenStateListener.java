package es.zalnetor.gconnect.platform.ui;

/**
 * Notified of visibility: onShown when the activity is displayed, onHidden after it stops
 * rendering.
 */
public interface ScreenStateListener {

    /**
     * Invoked when Activity is Shown on screen
     *
     */
    void onShown();

    /**
     * Invoked when Activity has been stopped and
     * UI is Not being rendered.
     *
     */
    void onHidden();
}
