/*
 * Marker contract implemented by DevicesDestinationImpl.
 */
package es.zalnetor.gconnect.navigation.contracts;

import es.zalnetor.gconnect.navigation.core.OptionsProvider;

public interface DeviceDestination extends OptionsProvider {
}
