package es.zalnetor.gconnect.platform.ui;

/**
 * This interface intends to define an contract for enabling stakeholders to
 * realize orientation requirements on an {@link android.app.Activity} on
 * Lifecycle Events.
 */
public interface OrientationPolicy {

    /**
     * Applies an orientation policy
     * to the current {@link android.app.Activity}
     */
    void applyOrientation();

}
