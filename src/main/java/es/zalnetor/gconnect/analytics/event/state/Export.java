package es.zalnetor.gconnect.analytics.event.state;

import es.zalnetor.gconnect.analytics.event.Event;

public final class Export implements Event {

    private final boolean verbose;

    public Export(boolean verbose) {
        this.verbose = verbose;
    }

    public final boolean getVerbose() {
        return verbose;
    }

    @Override
    public final String describe() {
        // Appends the verbose flag, e.g. an Export built with false ends in ": false".
        return Describer.describe(this) + ": " + verbose;
    }
}
