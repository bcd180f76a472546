/*
 * Contract that takes a ContactListPage filter and returns the destination for chaining.
 */
package es.zalnetor.gconnect.navigation.contracts;

import es.zalnetor.gconnect.contacts.list.ui.ContactListPage;
import es.zalnetor.gconnect.navigation.core.OptionsProvider;

public interface ContactListDestination extends OptionsProvider {

    ContactListDestination withFilter(ContactListPage filter);
}
