/*
 * Sends a change of the SMS notification switch to the view listener. It disables the switch and
 * rejects the change.
 */
package es.zalnetor.gconnect.settings.presentation;

import android.preference.Preference;

final class NotificationToggleListener implements Preference.OnPreferenceChangeListener {

    private final SettingsDecorator decorator;

    private NotificationToggleListener(SettingsDecorator decorator) {
        this.decorator = decorator;
    }

    public static Preference.OnPreferenceChangeListener create(SettingsDecorator decorator) {
        return new NotificationToggleListener(decorator);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object state) {
        preference.setEnabled(false);
        decorator.state.onNotificationChanged(((Boolean) state).booleanValue());
        // The switch stays disabled and shows its old value until setSmsNotificationsEnabled runs,
        // and it is re-enabled only if that call passes enabled as true.
        return false;
    }
}
