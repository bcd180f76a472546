package es.zalnetor.gconnect.analytics.event.impl;

import es.zalnetor.gconnect.analytics.event.AnalyticsEvent;

/**
 * Carries no data; describe() yields just "OutgoingCallMissedEvent", as the class is final.
 */
public final class OutgoingCallMissedEvent implements AnalyticsEvent {

    @Override
    public final String describe() {
        return AnalyticsEvent.Describer.describe(this);
    }
}
