/*
 * Gives a drawer item its action: when run, it builds the contact-list destination and has the
 * injected NavigationManager navigate to it at once.
 */
package es.zalnetor.gconnect.contacts.list;

import es.zalnetor.gconnect.navigation.builders.ContactListNavigationBuilder;
import es.zalnetor.gconnect.navigation.core.NavigationManager;
import es.zalnetor.gconnect.navigation.drawer.items.ItemAction;

public final class ContactListOpener implements ItemAction {

    final private NavigationManager navigator;

    public ContactListOpener(NavigationManager navigator) {
        this.navigator = navigator;
    }

    @Override
    public final void run() {
        // A new builder is made on each run, so each tap asks for a fresh navigation to the
        // contact list.
        navigator.navigate(new ContactListNavigationBuilder().build()).execute();
    }
}
