/*
 * Fluent contract for a call target, with phone, flag, name and label setters that each return
 * CallDestination.
 */
package es.zalnetor.gconnect.navigation.contracts;

import es.zalnetor.gconnect.navigation.core.OptionsProvider;

public interface CallDestination extends OptionsProvider {

    CallDestination withPhone(String phone);
    CallDestination withFlag(boolean flag);
    CallDestination withName(String name);
    CallDestination withLabel(String label);
}
