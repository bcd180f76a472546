package es.zalnetor.gconnect.analytics.event.state;

import es.zalnetor.gconnect.analytics.event.Event;

public final class SettingsVoicemailEvent implements Event {

    private final boolean enabled;

    public SettingsVoicemailEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean getEnabled() {
        return enabled;
    }

    @Override
    public final String describe() {
        // Appends the enabled flag, e.g. a SettingsVoicemailEvent built with false ends in
        // ": false".
        return Describer.describe(this) + ": " + enabled;
    }
}
