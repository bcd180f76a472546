package es.zalnetor.gconnect.platform.ui.listener;

/**
 * Implementation of the ProgressListener interface that forwards to the
 * underlying delegate.
 */
public class ForwardingProgressListener extends ForwardingItemEventListener implements ProgressListener {

    /**
     * This is the same object as the inherited delegate field. It is kept with the narrower type
     * so onItemSelected can be called without a cast.
     */
    private final ProgressListener delegate;

    public ForwardingProgressListener(ProgressListener delegate) {
        super(delegate);
        this.delegate = delegate;
    }

    /**
     * Forwards the selected index to the delegate unless it is -1.
     *
     * @param index the position of the message to be selected
     */
    @Override
    public void onItemSelected(int index) {
        if (index != -1) {
            delegate.onItemSelected(index);
        }
    }
}
