/*
 * Fluent contract taking a phone and a boolean flag; each setter returns this type for chaining.
 */
package es.zalnetor.gconnect.navigation.contracts;

import es.zalnetor.gconnect.navigation.core.OptionsProvider;

public interface AddContactDestination extends OptionsProvider{

    AddContactDestination withPhone(String phone);

    AddContactDestination withFlag(boolean flag);
}
