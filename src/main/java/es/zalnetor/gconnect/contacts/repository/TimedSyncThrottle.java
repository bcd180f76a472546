/*
 * Reports a sync as needed once markDirty was called, or once SYNC_INTERVAL has passed since the
 * last onSynced. The first check is always true because lastSyncTime starts at 0.
 */
package es.zalnetor.gconnect.contacts.repository;

public class TimedSyncThrottle implements SyncThrottle {

    private boolean dirty;
    private long lastSyncTime = 0;

    @Override
    public boolean isSyncNeeded() {
        // A due interval is latched into dirty, so it stays needed until onSynced.
        dirty = dirty || (System.currentTimeMillis() - lastSyncTime) >= SYNC_INTERVAL;
        return dirty;
    }

    @Override
    public void onSynced() {
        dirty = false;
        lastSyncTime = System.currentTimeMillis();
    }

    @Override
    public void markDirty() {
        dirty = true;
    }
}
