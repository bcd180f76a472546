package es.zalnetor.gconnect.platform.ui.listener;

/**
 * Implementation of the ItemEventListener interface that does nothing
 */
public class EmptyItemEventListener implements ItemEventListener {

    /**
     * The class and its overrides are not final, so a subclass can handle only the events it
     * needs.
     */
    @Override
    public void onItemClicked(int index) {
        // Do nothing
    }

    @Override
    public void onItemLongClicked(int index) {
        // Do nothing
    }

    @Override
    public void onItemDeleted(int index) {
        // Do nothing
    }
}
