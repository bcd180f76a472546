package es.zalnetor.gconnect.contacts.sync;

/**
 * Management of timestamps (and perhaps other metadata) for remote syncing.
 * Individual time stamps should always be managed together in this place.
 */
public interface SyncTimestamps {


    /**
     * Stores the full onnet sync time in milliseconds; storing 0 makes it read as never synced.
     */
    void setLastFullOnnetSyncTime(long lastSynced);

    /**
     * @return The time stamp with millisecond granularity for the last time the
     * full onnet sync was carried out or 0 if it wasn't.
     */
    long getLastFullOnnetSyncTime();

    /**
     * Last time stamp when the onnet report was sent, or 0 if it wasn't.
     */
    public long getLastOnnetReport();

    /**
     * Milliseconds of the last onnet report; a stored 0 reads as never sent.
     */
    public void setLastOnnetReport(long timestamp);
}
