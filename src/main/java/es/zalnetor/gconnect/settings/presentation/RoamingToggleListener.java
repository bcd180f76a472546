/*
 * Sends a change of the roaming hint switch to the view listener. It disables the switch and
 * rejects the change.
 */
package es.zalnetor.gconnect.settings.presentation;

import android.preference.Preference;

final class RoamingToggleListener implements Preference.OnPreferenceChangeListener {

    private final SettingsDecorator decorator;

    private RoamingToggleListener(SettingsDecorator decorator) {
        this.decorator = decorator;
    }

    public static Preference.OnPreferenceChangeListener create(SettingsDecorator decorator) {
        return new RoamingToggleListener(decorator);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object state) {
        preference.setEnabled(false);
        decorator.state.onRoamingHintChanged(((Boolean) state).booleanValue());
        // The old value stays shown, and the switch stays disabled, until setRoamingHintEnabled
        // re-enables it and applies the reported state.
        return false;
    }
}
