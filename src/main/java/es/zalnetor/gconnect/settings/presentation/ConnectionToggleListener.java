package es.zalnetor.gconnect.settings.presentation;

import android.preference.Preference;

/**
 * Asks the view listener to change the fallback setting and keeps the switch disabled until
 * setFallbackEnabled reports the result.
 */
final class ConnectionToggleListener implements Preference.OnPreferenceChangeListener {

    private final SettingsDecorator decorator;

    private ConnectionToggleListener(SettingsDecorator decorator) {
        this.decorator = decorator;
    }

    public static Preference.OnPreferenceChangeListener create(SettingsDecorator decorator) {
        return new ConnectionToggleListener(decorator);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object state) {
        // Returning false leaves the switch value unchanged. The new value must be a Boolean.
        preference.setEnabled(false);
        decorator.state.onFallbackChanged(((Boolean) state).booleanValue());
        return false;
    }
}
