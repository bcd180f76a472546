package es.zalnetor.gconnect.platform.robo;

import android.app.Application;

import com.google.inject.AbstractModule;

import es.zalnetor.gconnect.util.DeviceUtils;

/**
 * <p>
 * Base {@link AbstractModule} holding whether the device is a tablet,
 * so it is analyzed only once.
 */
public abstract class ConnectAbstractModule extends AbstractModule {

    public boolean isTablet;

    /**
     * @param application context to access res to read device type.
     */
    public ConnectAbstractModule(Application application) {
        // Evaluated once at construction, so subclasses can read the flag while configuring
        // bindings without recomputing it.
        isTablet = DeviceUtils.isTablet(application);
    }

}
