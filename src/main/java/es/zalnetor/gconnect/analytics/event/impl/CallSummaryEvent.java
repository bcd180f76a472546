/*
 * An immutable event that records one call's summary: who closed the call, whether it was accepted
 * (held as a string), a count and a duration. All four values are set once in the constructor and
 * are read through getters or through describe.
 */
package es.zalnetor.gconnect.analytics.event.impl;

import es.zalnetor.gconnect.analytics.event.AnalyticsEvent;

public final class CallSummaryEvent implements AnalyticsEvent {

    private final String closedBy;
    private final String callAccepted;
    private final int count;
    private final int duration;

    public CallSummaryEvent(final String closedBy, final String callAccepted, final int count, final int duration) {
        this.closedBy = closedBy;
        this.callAccepted = callAccepted;
        this.count = count;
        this.duration = duration;
    }

    public final String getClosedBy() {
        return this.closedBy;
    }

    public final String getCallAccepted() {
        return this.callAccepted;
    }

    public final int getCount() {
        return this.count;
    }

    public final int getDuration() {
        return this.duration;
    }

    @Override
    public final String describe() {
        // The four values are joined in constructor order. For example, ("user", "yes", 2, 45)
        // gives "CallSummaryEvent: user, yes, 2, 45". A null string prints as "null" rather than
        // throwing.
        return AnalyticsEvent.Describer.describe(this) + ": " + this.closedBy + ", " + this
                .callAccepted + ", " + this.count + ", " + this.duration;
    }
}
