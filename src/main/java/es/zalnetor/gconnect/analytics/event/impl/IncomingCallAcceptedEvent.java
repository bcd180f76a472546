package es.zalnetor.gconnect.analytics.event.impl;

import es.zalnetor.gconnect.analytics.event.AnalyticsEvent;

public final class IncomingCallAcceptedEvent implements AnalyticsEvent {

    private final boolean enabled;

    public IncomingCallAcceptedEvent(final boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    @Override
    public final String describe() {
        // Appends the flag, e.g. "IncomingCallAcceptedEvent: true"; the value never changes after construction.
        return AnalyticsEvent.Describer.describe(this) + ": " + this.enabled;
    }
}
