package es.zalnetor.gconnect.analytics.event.state;

import es.zalnetor.gconnect.analytics.event.Event;

public final class SettingsDefaultSmsEvent implements Event {

    private final boolean active;

    public SettingsDefaultSmsEvent(boolean active) {
        this.active = active;
    }

    public final boolean getActive() {
        return active;
    }

    @Override
    public final String describe() {
        // Appends the flag as "true" or "false", e.g. ending in ": true".
        return Describer.describe(this) + ": " + active;
    }
}
