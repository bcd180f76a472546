/*
 * Turns a filter label into a NavigationAction through ContactFilter.fromLabel and a map built
 * once in the constructor.
 */
package es.zalnetor.gconnect.navigation.destinations.lookup;

import es.zalnetor.gconnect.contacts.list.ui.ContactListPage;
import es.zalnetor.gconnect.navigation.core.NavigationAction;
import es.zalnetor.gconnect.navigation.core.NavigationManager;
import es.zalnetor.gconnect.navigation.builders.ContactListNavigationBuilder;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public final class NavigationResolver {

    private final Map<ContactFilter, NavigationAction> actions;

    @Inject
    public NavigationResolver(final NavigationManager navigationManager) {
        // Anonymous HashMap subclass filled in an instance initializer; it captures
        // navigationManager, which is why the parameter is final.
        actions = new HashMap<ContactFilter, NavigationAction>() {{
            put(ContactFilter.EMPTY, EmptyNavigation.empty());
            
            // navigate is called once, at construction, and every resolve of ALL_CONTACTS returns
            // that same stored action.
            put(ContactFilter.ALL_CONTACTS,
                    navigationManager.navigate(
                            new ContactListNavigationBuilder().withPage(
                                    ContactListPage.ALL).build()));
        }};
    }

    public NavigationAction resolve(String label) {
        ContactFilter contactFilter = ContactFilter.fromLabel(label);
        // Both filter values have a map entry, so an unknown or empty label resolves to the no-op
        // action.
        return actions.get(contactFilter);
    }
}
