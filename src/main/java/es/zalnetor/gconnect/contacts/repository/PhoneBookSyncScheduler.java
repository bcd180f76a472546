package es.zalnetor.gconnect.contacts.repository;

import android.content.Context;

import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Schedules device contacts sync with storage in time intervals of 15 minutes.
 */
@Singleton
public class PhoneBookSyncScheduler {

    private static final String TAG = PhoneBookSyncScheduler.class.getSimpleName();

    /**
     * Only tasks started by syncIfNeeded are tracked; cancelSync and isRunning ignore
     * single-contact syncs.
     */
    private PhoneBookSyncTask task;

    private final SyncThrottle syncState;
    private final Context context;

    @Inject
    public PhoneBookSyncScheduler(SyncThrottle syncState, Context context) {
        this.syncState = syncState;
        this.context = context;
    }

    public void syncIfNeeded() {
        // Skips when a full sync is running, so at most one tracked full sync runs at a time.
        if (!isRunning() && syncState.isSyncNeeded()) {
            task = new PhoneBookSyncTask(context);
            task.execute();
        } else {
            AppLog.logVerbose(TAG, "Agenda sync not necessary right now");
        }
    }

    public void syncContact(long contactId) {
        // Runs regardless of the throttle, and may overlap a full sync.
        new PhoneBookSyncTask(context, contactId).execute();
    }

    /**
     * Checks whether contacts synchronisation is being performed or not.
     * @return {@code true} if contact synchronisation is being performed and {@code false} otherwise.
     */
    public boolean isRunning(){
        return (null != task) && task.isRunning();
    }

    public void cancelSync() {
        AppLog.logWithArgs(TAG, "cancelPhoneBookSync");
        if(isRunning()) {
            // Blocks until the running task signals, then drops the reference so the next
            // syncIfNeeded can start anew.
            task.cancel(true);
            task = null;
        }
    }

}
