/*
 * Sends a change of the voicemail switch to the view listener. It disables the switch and rejects
 * the change.
 */
package es.zalnetor.gconnect.settings.presentation;

import android.preference.Preference;

final class VoicemailToggleListener implements Preference.OnPreferenceChangeListener {

    private final SettingsDecorator decorator;

    private VoicemailToggleListener(SettingsDecorator decorator) {
        this.decorator = decorator;
    }

    public static Preference.OnPreferenceChangeListener create(SettingsDecorator decorator) {
        return new VoicemailToggleListener(decorator);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object state) {
        preference.setEnabled(false);
        decorator.state.onVoicemailChanged(((Boolean) state).booleanValue());
        // The old value stays shown, and the switch stays disabled, until setVoicemailEnabled
        // re-enables it with the reported state.
        return false;
    }
}
