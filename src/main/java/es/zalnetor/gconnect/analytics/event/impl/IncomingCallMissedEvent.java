package es.zalnetor.gconnect.analytics.event.impl;

import es.zalnetor.gconnect.analytics.event.AnalyticsEvent;

public final class IncomingCallMissedEvent implements AnalyticsEvent {

    private final boolean active;

    @Override
    public final String describe() {
        // Appends the state, e.g. "IncomingCallMissedEvent: false"; the value never changes after
        // construction.
        return AnalyticsEvent.Describer.describe(this) + ": " + this.active;
    }

    public IncomingCallMissedEvent(final boolean active) {
        this.active = active;
    }

    public final boolean getActive() {
        return this.active;
    }
}
