/*
 * Contract taking a phone number and returning ProfileDestination for chaining.
 */
package es.zalnetor.gconnect.navigation.contracts;

import es.zalnetor.gconnect.navigation.core.OptionsProvider;

public interface ProfileDestination extends OptionsProvider {

    ProfileDestination withPhone(String phone);
}
