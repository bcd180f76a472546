package es.zalnetor.gconnect.reports;

import android.content.Context;

import com.squareup.otto.Bus;

import es.zalnetor.gconnect.analytics.ga.RateAppEvent;

import javax.inject.Inject;

/**
 * Posts RateAppEvent types: reportSplash SHOWN, reportLogin RATE, reportRegister DECLINED_RATE,
 * reportHome REMIND_LATER. AppRater relies on this mapping for its dialog buttons.
 */
public final class ScreenReporter {
    private final Bus bus;
    private final Context context;

    @Inject
    public ScreenReporter(Bus bus, Context context) {

        this.bus = bus;
        this.context = context;
    }

    public final void reportSplash() {
        this.bus.post(new RateAppEvent(this.context, RateAppEvent.RateAppEventType.SHOWN));
    }

    public final void reportLogin() {
        this.bus.post(new RateAppEvent(this.context, RateAppEvent.RateAppEventType.RATE));
    }

    public final void reportRegister() {
        this.bus.post(new RateAppEvent(this.context, RateAppEvent.RateAppEventType.DECLINED_RATE));
    }

    public final void reportHome() {
        this.bus.post(new RateAppEvent(this.context, RateAppEvent.RateAppEventType.REMIND_LATER));
    }
}
