package es.zalnetor.gconnect.platform.ui.listener;

import es.zalnetor.gconnect.model.MediaMessage;

/**
 * Interface that a List component should implement in order to be notified
 * of a user interaction with a media message item so that something must be
 * done with the given message. The list item is indicated with an index.
 */
public interface MediaListener extends ProgressListener {

    /**
     * Do-nothing MediaListener for use in place of null. It declares every ProgressListener and
     * ItemEventListener callback again, since it shares no code with ProgressListener.EMPTY.
     */
    MediaListener EMPTY = new MediaListener() {

        @Override
        public final void onTextSelected(String text) {
            // Do nothing
        }

        // Selections are dropped without touching the message, so null arguments are accepted.
        @Override
        public final void onMediaSelected(MediaMessage message) {
            // Do nothing
        }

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
     * Method that will be called when a media message is selected.
     *
     * @param message media message
     */
    void onMediaSelected(MediaMessage message);

    /**
     * Called whenever a text message is selected.
     *
     * @param text the selected text
     */
    void onTextSelected(String text);

}
