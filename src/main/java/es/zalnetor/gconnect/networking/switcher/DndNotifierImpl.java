package es.zalnetor.gconnect.networking.switcher;

import java.util.HashSet;
import java.util.Set;

/**
 * Default DndNotifier implementation (Observer pattern).
 * Used for synchronization of Dnd status of the switches among the application.
 */
public class DndNotifierImpl implements DndNotifier {

    /**
     * A listener added twice is called once, and the order is unspecified.
     */
    private Set<DndListener> listeners = new HashSet<DndListener>();

    @Override
    public void addDndListener(DndListener listener) {
        this.listeners.add(listener);
    }

    @Override
    public void removeDndListener(DndListener listener) {
        this.listeners.remove(listener);
    }

    @Override
    public void notifyDndChanged(boolean enabled) {
        // With no listeners, nothing happens. A listener that removes itself during the callback
        // throws ConcurrentModificationException.
        for (DndNotifier.DndListener listener : this.listeners) {
            listener.onDndChanged(enabled);
        }
    }

}
