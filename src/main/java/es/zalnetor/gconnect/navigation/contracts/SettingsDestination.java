/*
 * Contract that sets a title by resource id or string, each setter returning SettingsDestination.
 */
package es.zalnetor.gconnect.navigation.contracts;

import es.zalnetor.gconnect.navigation.core.OptionsProvider;

public interface SettingsDestination extends OptionsProvider {

    SettingsDestination withTitleResId(int titleId);
    SettingsDestination withTitle(String title);
}
