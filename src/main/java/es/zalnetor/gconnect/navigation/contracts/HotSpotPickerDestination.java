/*
 * Marker contract that adds no methods to OptionsProvider.
 */
package es.zalnetor.gconnect.navigation.contracts;

import es.zalnetor.gconnect.navigation.core.OptionsProvider;

public interface HotSpotPickerDestination extends OptionsProvider {
}
