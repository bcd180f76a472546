/*
 * Contract implemented by InviteUserDestinationImpl, which sends the phone number as an activity
 * extra.
 */
package es.zalnetor.gconnect.navigation.contracts;

import es.zalnetor.gconnect.navigation.core.OptionsProvider;

public interface InviteUserDestination extends OptionsProvider {

    InviteUserDestination withPhoneNumber(String phoneNumber);
}
