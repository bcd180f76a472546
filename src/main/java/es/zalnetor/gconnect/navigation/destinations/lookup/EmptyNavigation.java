/*
 * A shared no-op NavigationAction: the private constructor and the static empty method keep a
 * single instance, and execute does nothing.
 */
package es.zalnetor.gconnect.navigation.destinations.lookup;

import es.zalnetor.gconnect.navigation.core.NavigationAction;

final class EmptyNavigation implements NavigationAction {

    private static final EmptyNavigation INSTANCE = new EmptyNavigation();

    private EmptyNavigation() {
    }

    public static NavigationAction empty() {
        return INSTANCE;
    }

    @Override
    public void execute() {
    }
}
