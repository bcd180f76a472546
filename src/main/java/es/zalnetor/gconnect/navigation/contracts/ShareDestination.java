/*
 * Marker contract implemented by ShareDestinationImpl.
 */
package es.zalnetor.gconnect.navigation.contracts;

import es.zalnetor.gconnect.navigation.core.OptionsProvider;

public interface ShareDestination extends OptionsProvider {
}
