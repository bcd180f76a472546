package es.zalnetor.gconnect.reports;

import android.content.Context;

import com.f.b.b_2;

import es.zalnetor.gconnect.analytics.events2.AfterCallEvent;

import javax.inject.Inject;

/**
 * Each method builds one AfterCallEvent of a fixed type with the injected context and hands it to
 * bus. No state is kept between calls.
 */
public final class AfterCallReporter {

    private final b_2 bus;
    private final Context context;

    @Inject public AfterCallReporter(b_2 bus, Context context) {
        this.bus = bus;
        this.context = context;
    }

    public final void reportAfterCallShow() {
        bus.c(new AfterCallEvent(AfterCallEvent.AfterCallEventType.AFTER_CALL_SHOW, context));
    }

    public final void reportAfterCallClose() {
        bus.c(new AfterCallEvent(AfterCallEvent.AfterCallEventType.AFTER_CALL_CLOSE, context));
    }

    public final void reportAfterCallInvite() {
        bus.c(new AfterCallEvent(AfterCallEvent.AfterCallEventType.AFTER_CALL_INVITE, context));
    }
}
