/*
 * Fluent contract for a dialer target with phone, name and label strings, a boolean flag, and
 * argument-free enable and disable calls, all returning DialerDestination.
 */
package es.zalnetor.gconnect.navigation.contracts;

import es.zalnetor.gconnect.navigation.core.OptionsProvider;

public interface DialerDestination extends OptionsProvider {

    DialerDestination withPhone(String phoneNumber);
    DialerDestination withFlag(boolean flag);
    DialerDestination enable();
    DialerDestination withName(String userName);
    DialerDestination disable();
    DialerDestination withLabel(String label);
}
