/*
 * Keeps listeners in a HashSet, so registering the same listener twice stores it once.
 * notifyContactChanged calls each listener directly on the caller's thread, in no fixed order.
 */
package es.zalnetor.gconnect.contacts.observer;

import java.util.HashSet;
import java.util.Set;

public class DefaultChangeNotifier implements ChangeNotifier {

    private final Set<Listener> listeners = new HashSet<>();

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void notifyContactChanged(long contactId) {
        for (Listener listener : listeners) {
            listener.onContactChanged(contactId);
        }
    }
}
