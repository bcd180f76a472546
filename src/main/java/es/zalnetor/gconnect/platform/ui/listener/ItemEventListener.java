package es.zalnetor.gconnect.platform.ui.listener;

/**
 * Interface that a List component should implement in order to be notified
 * when a user interacts with a given item. The item is indicated with an index.
 */
public interface ItemEventListener {

    /**
     * Shared do-nothing listener. Holders can assign it instead of null, so every callback can be
     * invoked without a null check.
     */
    ItemEventListener EMPTY = new ItemEventListener() {

        @Override
        public final void onItemClicked(int index) {
            // Do nothing
        }

        @Override
        public final void onItemLongClicked(int index) {
            // Do nothing
        }

        // Nothing is removed here, so callers must not rely on this listener to delete items.
        @Override
        public final void onItemDeleted(int index) {
            // Do nothing
        }
    };

    /**
     * Method that will be called when an index is clicked on in a list.
     *
     * @param index the position of the item that was clicked
     */
    void onItemClicked(int index);

    /**
     * Method that will be called when a long click occurs at the given index.
     *
     * @param index the position of the long clicked item
     */
    void onItemLongClicked(int index);

    /**
     * Method that deletes the item of the given index.
     *
     * @param index the position of the item to delete
     */
    void onItemDeleted(int index);

}
