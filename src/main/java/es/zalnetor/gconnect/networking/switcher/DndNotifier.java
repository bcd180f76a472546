package es.zalnetor.gconnect.networking.switcher;

/**
 * This is an interface that is used to communicate the DnD status.
 * It acts as a multiplexor, by allowing multiple listeners to
 * join and listen to changes.
 * There is a listener and a notifier (observer pattern).
 */
public interface DndNotifier {

    interface DndListener {
        void onDndChanged(boolean enabled);
    }

    void addDndListener(DndNotifier.DndListener listener);

    void removeDndListener(DndNotifier.DndListener listener);

    /**
     * enabled is forwarded unchanged; DefaultSwitcher passes its own enabled flag here.
     */
    void notifyDndChanged(boolean enabled);

}
