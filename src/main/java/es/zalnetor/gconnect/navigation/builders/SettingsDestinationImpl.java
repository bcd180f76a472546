/*
 * Opens the settings activity with two boolean extras, which the fluent toggleCdc and
 * goToCdcSettings calls set.
 */
package es.zalnetor.gconnect.navigation.builders;

import android.os.Bundle;

import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.contracts.SettingsToggleDestination;
import es.zalnetor.gconnect.navigation.request.handler.ActivityOptionsBuilder;
import es.zalnetor.gconnect.settings.ui.SettingsActivity;

public final class SettingsDestinationImpl implements SettingsToggleDestination {

    /**
     * Both flags start false and can only become true. Nothing on the instance sets them back to
     * false.
     */
    private boolean goToCdcSettings = false;
    private boolean toggleCdc = false;

    @Override
    public final SettingsToggleDestination toggleCdc() {
        toggleCdc = true;
        return this;
    }

    @Override
    public final SettingsToggleDestination goToCdcSettings() {
        goToCdcSettings = true;
        return this;
    }

    @Override
    public final NavigationOptions getOptions() {

        Bundle extras = new Bundle();
        // Both keys are always written, so the receiver sees an explicit false rather than a
        // missing key.
        extras.putBoolean("es.zalnetor.gconnect.EXTRA_GO_TO_CDC_SETTINGS", goToCdcSettings);
        extras.putBoolean("es.zalnetor.gconnect.EXTRA_TOGGLE_CDC", toggleCdc);

        return new ActivityOptionsBuilder(SettingsActivity.class).withExtras(extras);
    }
}
