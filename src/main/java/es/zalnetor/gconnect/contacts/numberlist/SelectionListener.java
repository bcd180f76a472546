package es.zalnetor.gconnect.contacts.numberlist;

/**
 * Listener for selection events
 */
public interface SelectionListener {

    /**
     * Implementation of the interface for convenience when no action is needed.
     */
    static final SelectionListener NONE = new SelectionListener() {
        // Both callbacks ignore their argument, so callers can hold NONE instead of null.
        @Override
        public void onSelect(String item) {
        }

        @Override
        public void onDeselect(String item) {
        }
    };

    /**
     * Notyfy an item has been selected.
     */
    void onSelect(String number);

    /**
     * Notify an itemn has been deselected.
     */
    void onDeselect(String number);
}
