/*
 * Immutable analytics event holding one boolean flag set at construction. describe adds it as
 * "true" or "false" after the Describer text and ": ".
 */
package es.zalnetor.gconnect.analytics.event.state;

import es.zalnetor.gconnect.analytics.event.Event;

public final class SettingsDefaultSmsEvent implements Event {

    private final boolean enabled;

    public SettingsDefaultSmsEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean getEnabled() {
        return enabled;
    }

    @Override
    public final String describe() {
        return Describer.describe(this) + ": " + enabled;
    }
}
