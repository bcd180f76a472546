/*
 * Forwards a change of the default-carrier switch to the decorator's current view listener.
 * Returning true lets the preference accept and show the new value at once, without waiting for a
 * callback.
 */
package es.zalnetor.gconnect.settings.presentation;

import android.preference.Preference;

final class CarrierToggleListener implements Preference.OnPreferenceChangeListener {

    private final SettingsDecorator decorator;

    private CarrierToggleListener(SettingsDecorator decorator) {
        this.decorator = decorator;
    }

    public static Preference.OnPreferenceChangeListener create(SettingsDecorator decorator) {
        return new CarrierToggleListener(decorator);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object state) {
        // state is read at event time, so this reaches whichever listener setViewListener last
        // installed.
        decorator.state.onDefaultCarrierChanged((Boolean) state);
        return true;
    }
}
