/*
 * Contract implemented by ChangePasswordDestinationImpl, which sends the current password as a
 * fragment extra.
 */
package es.zalnetor.gconnect.navigation.contracts;

import es.zalnetor.gconnect.navigation.core.OptionsProvider;

public interface PasswordDestination extends OptionsProvider {

    PasswordDestination withCurrentPassword(String currentPassword);
}
