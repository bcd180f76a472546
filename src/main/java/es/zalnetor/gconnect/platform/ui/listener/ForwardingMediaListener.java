package es.zalnetor.gconnect.platform.ui.listener;

import es.zalnetor.gconnect.model.MediaMessage;

/**
 * Implementation of the MediaListener interface that forwards to the
 * underlying delegate.
 */
public final class ForwardingMediaListener extends ForwardingProgressListener implements MediaListener {

    /**
     * This is the same object passed to super, typed as MediaListener so the media and text
     * callbacks need no cast.
     */
    private final MediaListener delegate;

    public ForwardingMediaListener(MediaListener delegate) {
        super(delegate);
        this.delegate = delegate;
    }

    /**
     * Method that will be called when a media message is selected.
     *
     * @param message media message
     */
    @Override
    public final void onMediaSelected(MediaMessage message) {
        // Forwarded without filtering, so null messages reach the delegate.
        delegate.onMediaSelected(message);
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
}
