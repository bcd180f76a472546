package es.zalnetor.gconnect.analytics.event.state;

import es.zalnetor.gconnect.analytics.event.Event;

public final class SettingsVoicemailEvent implements Event {

    private final boolean verbose;

    public SettingsVoicemailEvent(boolean verbose) {
        this.verbose = verbose;
    }

    public final boolean getVerbose() {
        return verbose;
    }

    @Override
    public final String describe() {
        // Appends the verbose flag, e.g. a SettingsVoicemailEvent built with false ends in
        // ": false".
        return Describer.describe(this) + ": " + verbose;
    }
}
