/*
 * Marker contract implemented by both sound destination classes.
 */
package es.zalnetor.gconnect.navigation.contracts;

import es.zalnetor.gconnect.navigation.core.OptionsProvider;

public interface SoundDestination extends OptionsProvider {
}
