package es.zalnetor.gconnect.analytics.event.impl;

import es.zalnetor.gconnect.analytics.event.Event2;

public final class ModeEvent implements Event2 {

    private final boolean on;

    @Override
    public final String describe() {
        // Appends the state, e.g. "ModeEvent: true"; fixed after construction.
        return Event2.Describer.describe(this) + ": " + this.on;
    }

    public ModeEvent(final boolean on) {
        this.on = on;
    }

    public final boolean getOn() {
        return this.on;
    }
}
