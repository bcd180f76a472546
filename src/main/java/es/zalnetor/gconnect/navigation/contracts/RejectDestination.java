/*
 * Contract shared by both reject-message builders and by the incoming-call wrapper that picks
 * between them.
 */
package es.zalnetor.gconnect.navigation.contracts;

import es.zalnetor.gconnect.navigation.core.OptionsProvider;

public interface RejectDestination extends OptionsProvider {
    RejectDestination withPhoneNumber(String phoneNumber);

}
