package es.zalnetor.gconnect.platform.ui;

/**
 * This class implements {@link OrientationPolicy} such that
 * an no op is done so that the current {@link android.app.Activity} has
 * no orientation enforcement, as a null object.
 */
public class NoOpOrientationController implements OrientationPolicy {
    /**
     * Leaves whatever orientation the activity already has untouched.
     */
    @Override
    public void applyOrientation() {
        //NO OP
    }
}
