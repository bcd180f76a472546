package es.zalnetor.gconnect.analytics.bootstrap;

import es.zalnetor.gconnect.analytics.ga.GaEventHandler;
import es.zalnetor.gconnect.analytics.reporting.AnalyticsEventHandler;
import es.zalnetor.gconnect.analytics.appopen.AppOpenEventListener;
import es.zalnetor.gconnect.analytics.registration.RegistrationEventListener;
import com.squareup.otto.Bus;

/**
 * Wires the four analytics handlers onto the given event bus.
 */
public final class AnalyticsInitializer {

    private final GaEventHandler settings;
    private final AnalyticsEventHandler connection;
    private final AppOpenEventListener tracker;
    private final RegistrationEventListener config;
    private final Bus analytics;
    /**
     * Plain unsynchronized flag, so the once-only guard holds only when start() is called from one
     * thread.
     */
    private boolean initialized = false;

    public AnalyticsInitializer(GaEventHandler settings, AnalyticsEventHandler connection, AppOpenEventListener tracker,
                                RegistrationEventListener config, Bus analytics) {
        this.settings = settings;
        this.connection = connection;
        this.tracker = tracker;
        this.config = config;
        this.analytics = analytics;
    }

    // Registers the handlers on the bus only the first time it is called.
    public void start() {
        if (!initialized) {
            analytics.register(settings);
            analytics.register(connection);
            analytics.register(tracker);
            analytics.register(config);
            // Set only after all four registrations. If one throws, the flag stays false and a
            // later start() registers the earlier handlers again.
            initialized = true;
        }
    }

    // Takes the handlers off the bus again, so a later initializer replaces them.
    public void stop() {
        if (initialized) {
            analytics.unregister(settings);
            analytics.unregister(connection);
            analytics.unregister(tracker);
            analytics.unregister(config);
            initialized = false;
        }
    }
}
