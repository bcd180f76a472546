/*
 * Posts branding analytics events for the first screen and for entering the app. Both report
 * methods resolve the current operator through CountryCodeResolver. Each sends the operator's
 * brand and the numeric country code of its ISO code in a BrandingEvent, and the two methods
 * differ only in the event type.
 */
package es.zalnetor.gconnect.reports;

import android.content.Context;

import com.squareup.otto.Bus;

import es.zalnetor.gconnect.analytics.ga.BrandingEvent;
import es.zalnetor.gconnect.bootstrap.CountryCodeResolver;
import es.zalnetor.gconnect.networking.sim.operator.Operator;
import es.zalnetor.gconnect.normalization.PhoneNormalizer;

public class ScreenEntryReporter {

    private static final String TAG = ScreenEntryReporter.class.getSimpleName();
    private final CountryCodeResolver bootstrap;
    private final Bus bus;
    private final Context context;
    private final PhoneNormalizer normalizer;

    public ScreenEntryReporter(final CountryCodeResolver bootstrap, final Bus bus,
                               final Context context, final PhoneNormalizer normalizer) {
        this.bootstrap = bootstrap;
        this.bus = bus;
        this.context = context;
        this.normalizer = normalizer;
    }

    public void reportFirstScreen() {
        // resolveCountry runs twice per report, once in each helper.
        final String sessionId = getSessionId();
        final int normalizedCode = getNormalizedCode();
        bus.post(new BrandingEvent(context, BrandingEvent.BrandingEventType.FIRST_SCREEN,
                sessionId, normalizedCode));
    }

    public void reportEntering() {
        final String sessionId = getSessionId();
        final int normalizedCode = getNormalizedCode();
        bus.post(new BrandingEvent(context, BrandingEvent.BrandingEventType.ENTERING,
                sessionId, normalizedCode));
    }

    /**
     * Returns the operator brand, which becomes the event's session id.
     */
    private String getSessionId() {
        final Operator operator = bootstrap.resolveCountry();
        return operator.getBrand();
    }

    /**
     * Turns the operator's ISO code into a numeric country code through PhoneNormalizer.
     */
    private int getNormalizedCode() {
        final Operator operator = bootstrap.resolveCountry();
        return normalizer.countryCodeOf(operator.getIsoCode());
    }
}
