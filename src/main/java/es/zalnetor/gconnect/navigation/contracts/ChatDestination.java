/*
 * Marker contract with no methods; ContactEditDestination and WebDestination extend it.
 */
package es.zalnetor.gconnect.navigation.contracts;

import es.zalnetor.gconnect.navigation.core.OptionsProvider;

public interface ChatDestination extends OptionsProvider {
}
