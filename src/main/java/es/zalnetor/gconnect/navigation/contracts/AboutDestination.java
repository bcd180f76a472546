/*
 * Marker contract for the about screen; AboutDestinationImpl implements it.
 */
package es.zalnetor.gconnect.navigation.contracts;

import es.zalnetor.gconnect.navigation.core.OptionsProvider;

public interface AboutDestination extends OptionsProvider {
}
