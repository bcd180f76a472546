/*
 * Fixed-capacity FIFO that evicts its oldest entries on insert, used by SignalHistory to keep
 * recent signal levels.
 */
package es.zalnetor.gconnect.experiments.signalstrength;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class BoundedQueue<E> {
    private final int capacity;
    private final LinkedList<E> items;

    public BoundedQueue(int capacity) {
        this.capacity = capacity;
        items = new LinkedList<>();
    }

    /**
     * Example: capacity 3 holding a, b, c becomes b, c, d after adding d; with capacity 0 every
     * added element is removed at once.
     */
    public boolean add(E element) {
        items.add(element);
        // Drop the oldest elements once over capacity
        while (items.size() > capacity) {
            items.remove();
        }
        return true;
    }

    /**
     * The list is a read-only view of the live list, so it reflects later adds and evictions.
     */
    public List<E> snapshot() {
        return Collections.unmodifiableList(items);
    }

}
