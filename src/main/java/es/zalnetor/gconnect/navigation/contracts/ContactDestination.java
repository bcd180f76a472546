/*
 * Fluent contract with phone and name setters and an argument-free enableFlag, each returning
 * ContactDestination.
 */
package es.zalnetor.gconnect.navigation.contracts;

import es.zalnetor.gconnect.navigation.core.OptionsProvider;

public interface ContactDestination extends OptionsProvider {

    ContactDestination withPhone(String phone);
    ContactDestination enableFlag();
    ContactDestination withName(String name);
}
