package es.zalnetor.gconnect.contacts.repository;

import java.util.concurrent.TimeUnit;

/**
 * Requests contact phonebook synchronisation based on time
 */
public interface SyncThrottle {

    /** Time interval in milliseconds between sync operations */
    long SYNC_INTERVAL = TimeUnit.MINUTES.toMillis(15);

    /**
     * Checks with this policy whether agenda synchronization is needed or not.
     *
     * @return {@code true} if synchronization is needed and {@code false} otherwise
     */
    boolean isSyncNeeded();

    /**
     * Tell policy that synchronization has ended.
     */
    void onSynced();

    /**
     * Force synchronisation
     */
    void markDirty();

}
