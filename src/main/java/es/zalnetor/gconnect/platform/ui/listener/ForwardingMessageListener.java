package es.zalnetor.gconnect.platform.ui.listener;

import es.zalnetor.gconnect.model.DeepLinkMessage;
import es.zalnetor.gconnect.model.MediaMessage;
import es.zalnetor.gconnect.model.VoiceMailMessage;

/**
 * Implementation of the MessageListener interface that forwards to the
 * underlying delegate.
 */
public final class ForwardingMessageListener extends ForwardingProgressListener implements MessageListener {

    /**
     * This is the same object passed to super, typed as MessageListener so the message callbacks
     * need no cast.
     */
    private final MessageListener delegate;

    /**
     * A null delegate is accepted here and only fails when a call is actually forwarded to it.
     */
    public ForwardingMessageListener(MessageListener delegate) {
        super(delegate);
        this.delegate = delegate;
    }

    /**
     * Forwards a request to play the voice mail from the given point.
     *
     * @param message voice mail message
     * @param duration the point to start the playback from.
     */
    @Override
    public final void onVoiceMailPlayed(VoiceMailMessage message, long duration) {
        // Unlike the index-based callbacks, the message callbacks forward every call unchanged,
        // including null messages.
        delegate.onVoiceMailPlayed(message, duration);
    }

    /**
     * Method that will be called when the voice mail item is selected.
     *
     * @param message voice mail message
     */
    @Override
    public final void onVoiceMailSelected(VoiceMailMessage message) {
        delegate.onVoiceMailSelected(message);
    }

    /**
     * Callback for when a message in the list is clicked on.
     */
    @Override
    public final void onMessageClicked() {
        delegate.onMessageClicked();
    }

    /**
     * Called whenever a text message is selected.
     *
     * @param text the selected text
     */
    @Override
    public final void onTextSelected(String text) {
        delegate.onTextSelected(text);
    }

    /**
     * Method that will be called when a media message is selected.
     *
     * @param message media message
     */
    @Override
    public final void onMediaSelected(MediaMessage message) {
        delegate.onMediaSelected(message);
    }

    /**
     * Method that will be called when a deep link message is selected.
     *
     * @param message the deep-link message to be selected
     * @param itemId the position of the message
     */
    @Override
    public final void onDeepLinkSelected(DeepLinkMessage message, int itemId) {
        // itemId is forwarded even when it is -1. Only the inherited item callbacks and
        // onItemSelected drop -1.
        delegate.onDeepLinkSelected(message, itemId);
    }
}
