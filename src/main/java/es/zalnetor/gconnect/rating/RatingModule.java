package es.zalnetor.gconnect.rating;

import android.app.Application;

import es.zalnetor.gconnect.platform.robo.ConnectAbstractModule;

import javax.inject.Singleton;

/**
 * Wires the classes that implement the Rate the App dialog.
 */
public class RatingModule extends ConnectAbstractModule {

    public RatingModule(final Application application) {
        super(application);
    }

    @Override
    protected void configure() {
        // Singleton, so the tracker whose receiver was registered is the same one AppRater reads
        // durations from and resets.
        bind(CallDurationTracker.class).to(BroadcastCallTracker.class).in(Singleton.class);
        // One shared preferences wrapper for the whole app.
        bind(AppRatePreferences.class).in(Singleton.class);
    }
}
