/*
 * Forwards a change of the telnet switch to the decorator's view listener. Returning true lets the
 * switch keep its new value at once, without a later setter call.
 */
package es.zalnetor.gconnect.settings.presentation;

import android.preference.Preference;

final class TelnetToggleListener implements Preference.OnPreferenceChangeListener {

    private final SettingsDecorator decorator;

    private TelnetToggleListener(SettingsDecorator decorator) {
        this.decorator = decorator;
    }

    public static Preference.OnPreferenceChangeListener create(SettingsDecorator decorator) {
        return new TelnetToggleListener(decorator);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object state) {
        // The Boolean is passed as is, read at event time from whichever listener is current.
        decorator.state.onTelnetChanged((Boolean) state);
        return true;
    }
}
