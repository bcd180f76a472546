package es.zalnetor.gconnect.executors;

public interface Cancellable {
    /**
     * Notifies that a unit of work is being canceled.
     */
    void onCancel();
}
