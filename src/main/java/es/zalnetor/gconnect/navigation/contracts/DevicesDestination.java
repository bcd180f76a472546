/*
 * Contract with title setters by resource id or string and a subtitle resource id, each returning
 * DevicesDestination.
 */
package es.zalnetor.gconnect.navigation.contracts;

import es.zalnetor.gconnect.navigation.core.OptionsProvider;

public interface DevicesDestination extends OptionsProvider {

    DevicesDestination withTitleResId(int titleId);
    DevicesDestination withTitle(String title);

    DevicesDestination withSubtitleResId(int titleId);
}
