/*
 * Immutable analytics event holding one boolean flag. The flag is fixed at construction, read
 * through getEnabled, and added by describe to the text Describer produces.
 */
package es.zalnetor.gconnect.analytics.event.state;

import es.zalnetor.gconnect.analytics.event.Event;

public final class SettingsNotificationTextEvent implements Event {

    private final boolean enabled;

    public SettingsNotificationTextEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean getEnabled() {
        return enabled;
    }

    @Override
    public final String describe() {
        // Appends the enabled flag as "true" or "false" after ": ".
        return Describer.describe(this) + ": " + enabled;
    }
}
