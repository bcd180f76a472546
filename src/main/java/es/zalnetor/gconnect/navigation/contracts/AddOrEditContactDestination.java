/*
 * Fluent contract with setters for a type, a phone and two boolean flags, each returning this
 * interface type so calls chain before getOptions.
 */
package es.zalnetor.gconnect.navigation.contracts;

import es.zalnetor.gconnect.navigation.core.OptionsProvider;

public interface AddOrEditContactDestination extends OptionsProvider {

    AddOrEditContactDestination withType(int type);
    AddOrEditContactDestination withPhone(String phone);
    AddOrEditContactDestination withFlag(boolean flag);
    AddOrEditContactDestination enableFlag(boolean flag);
}
