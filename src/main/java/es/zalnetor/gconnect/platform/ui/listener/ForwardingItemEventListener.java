package es.zalnetor.gconnect.platform.ui.listener;

/**
 * Implementation of the ItemEventListener interface that forwards to the
 * underlying delegate if the index is different from the not selected value (-1).
 *
 */
public class ForwardingItemEventListener implements ItemEventListener {

    /**
     * Protected so subclasses can reach it. Subclasses that keep a narrower-typed copy hold this
     * same object.
     */
    protected final ItemEventListener delegate;

    public ForwardingItemEventListener(ItemEventListener delegate) {
        this.delegate = delegate;
    }

    /**
     * Method that will be called when an index is clicked on in a list.
     *
     * @param index the position of the item that was clicked
     */
    @Override
    public void onItemClicked(int index) {
        // Only -1, the not-selected value, is swallowed. Other negative indices such as -2 still
        // reach the delegate.
        if (index != -1) {
            delegate.onItemClicked(index);
        }
    }

    /**
     * Method that will be called when a long click occurs at the given index.
     *
     * @param index the position of the long clicked item
     */
    @Override
    public void onItemLongClicked(int index) {
        if (index != -1) {
            delegate.onItemLongClicked(index);
        }
    }

    /**
     * Method that deletes the item of the given index.
     *
     * @param index the position of the item to delete
     */
    @Override
    public void onItemDeleted(int index) {
        if (index != -1) {
            delegate.onItemDeleted(index);
        }
    }
}
