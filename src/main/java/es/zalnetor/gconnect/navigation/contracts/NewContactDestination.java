/*
 * Contract with a phone setter and an argument-free enableFlag, both returning
 * NewContactDestination.
 */
package es.zalnetor.gconnect.navigation.contracts;

import es.zalnetor.gconnect.navigation.core.OptionsProvider;

public interface NewContactDestination extends OptionsProvider {

    NewContactDestination withPhone(String phone);
    NewContactDestination enableFlag();
}
