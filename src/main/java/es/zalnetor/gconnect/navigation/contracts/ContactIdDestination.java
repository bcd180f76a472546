/*
 * Contract taking a numeric contact id and returning this type for chaining.
 */
package es.zalnetor.gconnect.navigation.contracts;

import es.zalnetor.gconnect.navigation.core.OptionsProvider;

public interface ContactIdDestination extends OptionsProvider {

    ContactIdDestination withContactId(long contactId);
}
