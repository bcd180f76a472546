package es.zalnetor.gconnect.analytics.event.state;

import es.zalnetor.gconnect.analytics.event.Event;

public final class SettingsNotificationTextEvent implements Event {

    private final boolean ready;

    public SettingsNotificationTextEvent(boolean ready) {
        this.ready = ready;
    }

    public final boolean getReady() {
        return ready;
    }

    @Override
    public final String describe() {
        // Appends the ready flag as "true" or "false" after ": ".
        return Describer.describe(this) + ": " + ready;
    }
}
