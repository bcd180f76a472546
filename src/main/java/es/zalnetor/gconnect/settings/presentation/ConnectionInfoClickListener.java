/*
 * Reports a click on the sound preference to the decorator's view listener. Returning true marks
 * the click as handled.
 */
package es.zalnetor.gconnect.settings.presentation;

import android.preference.Preference;

final class ConnectionInfoClickListener implements Preference.OnPreferenceClickListener {

    private final SettingsDecorator decorator;

    private ConnectionInfoClickListener(SettingsDecorator decorator) {
        this.decorator = decorator;
    }

    public static Preference.OnPreferenceClickListener create(SettingsDecorator decorator) {
        return new ConnectionInfoClickListener(decorator);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        decorator.state.onSoundClicked();
        return true;
    }
}
