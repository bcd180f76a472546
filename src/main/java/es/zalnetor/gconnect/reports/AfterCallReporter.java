/*
 * Turns three after-call moments (shown, closed, invite) into AfterCallEvent posts on the injected
 * Otto bus, each tagged with the injected context. No state is kept beyond these two references,
 * so the methods may be called in any order and any number of times.
 */
package es.zalnetor.gconnect.reports;

import android.content.Context;

import com.squareup.otto.Bus;

import es.zalnetor.gconnect.analytics.ga.AfterCallEvent;

import javax.inject.Inject;

public final class AfterCallReporter {

    private final Bus bus;
    private final Context context;

    @Inject public AfterCallReporter(Bus bus, Context context) {
        this.bus = bus;
        this.context = context;
    }

    public final void reportAfterCallShow() {
        bus.post(new AfterCallEvent(AfterCallEvent.AfterCallEventType.AFTER_CALL_SHOW, context));
    }

    public final void reportAfterCallClose() {
        bus.post(new AfterCallEvent(AfterCallEvent.AfterCallEventType.AFTER_CALL_CLOSE, context));
    }

    public final void reportAfterCallInvite() {
        bus.post(new AfterCallEvent(AfterCallEvent.AfterCallEventType.AFTER_CALL_INVITE, context));
    }
}
