package es.zalnetor.gconnect.platform.ui.listener;

import es.zalnetor.gconnect.model.DeepLinkMessage;
import es.zalnetor.gconnect.model.MediaMessage;
import es.zalnetor.gconnect.model.VoiceMailMessage;

/**
 * Interface that a List component should implement in order to be notified
 * of a user interaction with a list item so that something must be done with
 * the given message associated with that item. The list item is indicated with
 * an index.
 */
public interface MessageListener extends ProgressListener {

    /**
     * Do-nothing MessageListener for use in place of null. Every callback from MessageListener,
     * ProgressListener and ItemEventListener is implemented and ignores its arguments.
     */
    MessageListener EMPTY = new MessageListener() {

        @Override
        public final void onVoiceMailPlayed(VoiceMailMessage vm, long index) {
            // Do nothing
        }

        @Override
        public final void onVoiceMailSelected(VoiceMailMessage vm) {
            // Do nothing
        }

        // This callback carries no index or message, so a listener cannot tell which message was
        // clicked.
        @Override
        public final void onMessageClicked() {
            // Do nothing
        }

        @Override
        public final void onTextSelected(String text) {
            // Do nothing
        }

        @Override
        public final void onMediaSelected(MediaMessage message) {
            // Do nothing
        }

        // ForwardingMessageListener passes this int on unchanged, even when it is -1.
        @Override
        public final void onDeepLinkSelected(DeepLinkMessage message, int itemId) {
            //Do nothing
        }

        // The item callbacks are repeated because this anonymous class inherits no bodies from
        // ProgressListener.EMPTY.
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
     * Callback for when a message in the list is clicked on.
     */
    void onMessageClicked();

    /**
     * Method that will be called when a deep link message is selected.
     *
     * @param message the deep-link message to be selected
     * @param index the position of the message to be selected
     */
    void onDeepLinkSelected(DeepLinkMessage message, int index);

    /**
     * Method that will be called when a media message is selected.
     *
     * @param message media message
     */
    void onMediaSelected(MediaMessage message);

    /**
     * Callback for the voice mail message item.
     *
     * @param message voice mail message
     */
    void onVoiceMailSelected(VoiceMailMessage message);

    /**
     * Callback for playing voice mail from a given point in time.
     *
     * @param message voice mail message
     * @param duration the position to start playing from
     */
    void onVoiceMailPlayed(VoiceMailMessage message, long duration);

    /**
     * Called whenever a text message is selected.
     *
     * @param text the selected text
     */
    void onTextSelected(String text);

}
