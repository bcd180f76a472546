package es.zalnetor.gconnect.contacts.observer;

/**
 * Lets long-running work poll for cancellation between steps instead of being interrupted
 * mid-write.
 */
public interface Cancellable {
    /**
     * Retrieves the cancellation status
     * @return {@code true} if operation should be cancelled and {@code false} otherwise
     */
    boolean isCancelled();
}
