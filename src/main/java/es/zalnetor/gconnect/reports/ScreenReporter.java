/*
 * Posts rate-prompt analytics events on the Otto bus, each carrying the injected Context and one
 * RateAppEventType. The class keeps no state beyond its two collaborators, so its methods can be
 * called in any order.
 */
package es.zalnetor.gconnect.reports;

import android.content.Context;

import com.squareup.otto.Bus;

import es.zalnetor.gconnect.analytics.ga.RateAppEvent;

import javax.inject.Inject;

/**
 * Posts RateAppEvent types: reportRateShown SHOWN, reportRate RATE, reportRateDeclined DECLINED_RATE,
 * reportRemindLater REMIND_LATER. AppRater relies on this mapping for its dialog buttons.
 */
public final class ScreenReporter {
    private final Bus bus;
    private final Context context;

    /**
     * The injected Context travels inside every event this class posts.
     */
    @Inject
    public ScreenReporter(Bus bus, Context context) {

        this.bus = bus;
        this.context = context;
    }

    public final void reportRateShown() {
        this.bus.post(new RateAppEvent(this.context, RateAppEvent.RateAppEventType.SHOWN));
    }

    public final void reportRate() {
        this.bus.post(new RateAppEvent(this.context, RateAppEvent.RateAppEventType.RATE));
    }

    public final void reportRateDeclined() {
        this.bus.post(new RateAppEvent(this.context, RateAppEvent.RateAppEventType.DECLINED_RATE));
    }

    public final void reportRemindLater() {
        this.bus.post(new RateAppEvent(this.context, RateAppEvent.RateAppEventType.REMIND_LATER));
    }
}
