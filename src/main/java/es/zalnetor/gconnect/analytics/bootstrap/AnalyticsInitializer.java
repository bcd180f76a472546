/*
 * Registers four analytics handlers on an Otto event bus so they receive posted events, and
 * removes them again on demand. The initialized flag pairs start with stop: start registers all
 * four only while the flag is false, and stop unregisters them only while it is true, so repeated
 * calls of either do nothing extra.
 */
package es.zalnetor.gconnect.analytics.bootstrap;

import es.zalnetor.gconnect.analytics.ga.GaEventHandler;
import es.zalnetor.gconnect.analytics.reporting.AnalyticsEventHandler;
import es.zalnetor.gconnect.analytics.appopen.AppOpenEventListener;
import es.zalnetor.gconnect.analytics.registration.RegistrationEventListener;
import com.squareup.otto.Bus;

public final class AnalyticsInitializer {

    private final GaEventHandler gaEventHandler;
    private final AnalyticsEventHandler analyticsEventHandler;
    private final AppOpenEventListener appOpenEventListener;
    private final RegistrationEventListener registrationEventListener;
    private final Bus bus;
    /**
     * True exactly while the four handlers are on the bus; it starts false, so the first start
     * registers them.
     */
    private boolean initialized = false;

    public AnalyticsInitializer(GaEventHandler gaEventHandler, AnalyticsEventHandler analyticsEventHandler, AppOpenEventListener appOpenEventListener,
                                RegistrationEventListener registrationEventListener, Bus bus) {
        this.gaEventHandler = gaEventHandler;
        this.analyticsEventHandler = analyticsEventHandler;
        this.appOpenEventListener = appOpenEventListener;
        this.registrationEventListener = registrationEventListener;
        this.bus = bus;
    }

    // Registers the handlers on the bus only the first time it is called.
    public void start() {
        if (!initialized) {
            bus.register(gaEventHandler);
            bus.register(analyticsEventHandler);
            bus.register(appOpenEventListener);
            bus.register(registrationEventListener);
            // Set only after all four registrations return, so an exception from any of them
            // leaves the flag false.
            initialized = true;
        }
    }

    // Takes the handlers off the bus again, so a later initializer replaces them.
    public void stop() {
        // Guarding on the flag means a stop before any start, or two stops in a row, calls no
        // unregister at all.
        if (initialized) {
            bus.unregister(gaEventHandler);
            bus.unregister(analyticsEventHandler);
            bus.unregister(appOpenEventListener);
            bus.unregister(registrationEventListener);
            initialized = false;
        }
    }
}
