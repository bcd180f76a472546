/*
 * Forwards a change of the cellular data calling switch to the view listener. It disables the
 * switch and rejects the change.
 */
package es.zalnetor.gconnect.settings.presentation;

import android.preference.Preference;

final class CellularToggleListener implements Preference.OnPreferenceChangeListener {

    private final SettingsDecorator decorator;

    private CellularToggleListener(SettingsDecorator decorator) {
        this.decorator = decorator;
    }

    public static Preference.OnPreferenceChangeListener create(SettingsDecorator decorator) {
        return new CellularToggleListener(decorator);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object state) {
        preference.setEnabled(false);
        decorator.state.onCellularDataCallingChanged((Boolean) state);
        // Returning false keeps the old value shown. setCellularDataCallingEnabled re-enables the
        // switch and sets the state the presenter reports.
        return false;
    }
}
