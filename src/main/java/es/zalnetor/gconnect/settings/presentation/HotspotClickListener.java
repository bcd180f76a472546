/*
 * Reports a click on the hotspot preference to the decorator's view listener. It returns true,
 * marking the click as handled.
 */
package es.zalnetor.gconnect.settings.presentation;

import android.preference.Preference;

final class HotspotClickListener implements Preference.OnPreferenceClickListener {

    private final SettingsDecorator decorator;

    private HotspotClickListener(SettingsDecorator decorator) {
        this.decorator = decorator;
    }

    public static Preference.OnPreferenceClickListener create(SettingsDecorator decorator) {
        return new HotspotClickListener(decorator);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        decorator.state.onHotspotClicked();
        return true;
    }
}
