/*
 * Tells the view listener that the native SMS switch changed, without passing the new value.
 * Returning true lets the switch keep its toggled state until setDefaultSmsAppLocked sets it
 * again.
 */
package es.zalnetor.gconnect.settings.presentation;

import android.preference.Preference;

final class DismissNotificationListener implements Preference.OnPreferenceChangeListener {

    private final SettingsDecorator decorator;

    private DismissNotificationListener(SettingsDecorator decorator) {
        this.decorator = decorator;
    }

    public static Preference.OnPreferenceChangeListener create(SettingsDecorator decorator) {
        return new DismissNotificationListener(decorator);
    }

    @Override
    public boolean onPreferenceChange(Preference pref, Object state) {
        decorator.state.onNativeSmsChanged();
        return true;
    }
}
