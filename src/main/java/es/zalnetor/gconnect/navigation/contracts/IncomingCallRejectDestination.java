/*
 * Contract with a single argument-free enable call that returns this type.
 */
package es.zalnetor.gconnect.navigation.contracts;

import es.zalnetor.gconnect.navigation.core.OptionsProvider;

public interface IncomingCallRejectDestination extends OptionsProvider {

    IncomingCallRejectDestination enable();
}
