package es.zalnetor.gconnect.analytics.event.impl;

import es.zalnetor.gconnect.analytics.event.AnalyticsEvent;

public final class RegionalCallWarningEvent implements AnalyticsEvent {

    private final String answer;

    @Override
    public final String describe() {
        // A null answer prints as "RegionalCallWarningEvent: null", so describing never fails for it.
        return AnalyticsEvent.Describer.describe(this) + ": " + this.answer;
    }

    public RegionalCallWarningEvent(final String answer) {
        this.answer = answer;
    }

    public final String getAnswer() {
        return this.answer;
    }
}
