package es.zalnetor.gconnect.platform.ui;

/**
 * Walked depth-first by ConnectActivity; the first handler returning true consumes back.
 */
public interface BackPressHandler {

    /**
     * A Back was pressed at Activity level that the Fragment may handle.
     *
     * @return true if the fragment handled the back press, so the Activity
     * won't go back. Otherwise false.
     */
    boolean onBackPressed();

}
