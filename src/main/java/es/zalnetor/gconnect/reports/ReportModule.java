/*
 * Guice module for the reports package. configure adds no bindings, and the single provider method
 * builds ScreenEntryReporter, whose constructor has no injection annotation.
 */
package es.zalnetor.gconnect.reports;

import android.app.Application;
import android.content.Context;

import com.squareup.otto.Bus;
import com.google.inject.Provides;

import es.zalnetor.gconnect.bootstrap.CountryCodeResolver;
import es.zalnetor.gconnect.normalization.PhoneNormalizer;
import es.zalnetor.gconnect.platform.robo.ConnectAbstractModule;

public class ReportModule extends ConnectAbstractModule {

    public ReportModule(final Application application) {
        super(application);
    }

    @Override
    protected void configure() {
    }

    /**
     * Unscoped, so each injection gets a new ScreenEntryReporter; the parameters are reordered to
     * match the constructor.
     */
    @Provides
    public ScreenEntryReporter provideScreenEntryReporter(final PhoneNormalizer normalizer,
                                                          final CountryCodeResolver bootstrap,
                                                          final Bus bus, final Context context) {
        return new ScreenEntryReporter(bootstrap, bus, context, normalizer);
    }
}
