/*
 * An immutable event that carries one boolean, set in the constructor, returned by getOn and
 * appended by describe.
 */
package es.zalnetor.gconnect.analytics.event.impl;

import es.zalnetor.gconnect.analytics.event.AnalyticsEvent;

public final class IncomingCallRejectedEvent implements AnalyticsEvent {

    private final boolean on;

    @Override
    public final String describe() {
        // Appends the state, e.g. "IncomingCallRejectedEvent: true"; fixed after construction.
        return AnalyticsEvent.Describer.describe(this) + ": " + this.on;
    }

    public IncomingCallRejectedEvent(final boolean on) {
        this.on = on;
    }

    public final boolean getOn() {
        return this.on;
    }
}
