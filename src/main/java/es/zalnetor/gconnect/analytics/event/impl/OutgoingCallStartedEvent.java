package es.zalnetor.gconnect.analytics.event.impl;

import es.zalnetor.gconnect.analytics.event.AnalyticsEvent;

public final class OutgoingCallStartedEvent implements AnalyticsEvent {

    private final String source;
    private final boolean flag;

    @Override
    public final String describe() {
        // Source comes first, then the flag, e.g. "OutgoingCallStartedEvent: push, false"; a null source prints
        // as "null" rather than failing.
        return AnalyticsEvent.Describer.describe(this) + ": " + this.source + ", " + this
                .flag;
    }

    public OutgoingCallStartedEvent(final String source, final boolean flag) {
        this.source = source;
        this.flag = flag;
    }

    public final String getSource() {
        return this.source;
    }

    public final boolean getFlag() {
        return this.flag;
    }
}
