package es.zalnetor.gconnect.bootstrap.session;

/**
 * BackupTask calls this first, before draining requests and clearing data.
 */
public interface SynchronizerStopper {

    /**
     * Cancels running synchronization tasks and stops the related services
     */
    void stopSynchronizers();
}
