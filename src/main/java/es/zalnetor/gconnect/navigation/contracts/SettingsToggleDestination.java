/*
 * Contract implemented by SettingsDestinationImpl, where each call sets one boolean extra to true.
 */
package es.zalnetor.gconnect.navigation.contracts;

import es.zalnetor.gconnect.navigation.core.OptionsProvider;

public interface SettingsToggleDestination extends OptionsProvider {
    SettingsToggleDestination goToCdcSettings();
    SettingsToggleDestination toggleCdc();
}
