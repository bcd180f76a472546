package es.zalnetor.gconnect.platform.ui.listener;

/**
 * Interface that a List component should implement in order to be notified
 * of a user interaction so that something must be done with the given list
 * item. The list item is indicated with an index.
 */
public interface ProgressListener extends ItemEventListener {

    /**
     * Do-nothing listener for use in place of null. It must also implement the inherited
     * ItemEventListener methods, because they are abstract there.
     */
    ProgressListener EMPTY = new ProgressListener() {

        @Override
        public final void onItemSelected(int index) {
            // Do nothing
        }

        @Override
        public final void onItemClicked(int index) {
            // Do nothing
        }

        @Override
        public final void onItemLongClicked(int index) {
            // Do nothing
        }

        @Override
        public final void onItemDeleted(int index) {
            // Do nothing
        }
    };

    /**
     * Method that will be called when an index that refers to a message
     * is selected.
     *
     * @param index the position of the message to be selected
     */
    void onItemSelected(int index);

}
