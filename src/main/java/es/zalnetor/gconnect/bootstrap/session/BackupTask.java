/*
 * Runs logout cleanup as a RoboAsyncTask. It stops the synchronizers and waits on the
 * pending-request gate, then either backs up or deletes backups according to the operation. It
 * then clears the session and resets the database, and finally notifies the logout callback.
 * Collaborators are field-injected; only the context, callback and operation come from the caller.
 */
package es.zalnetor.gconnect.bootstrap.session;

import android.content.Context;
import android.support.annotation.IntDef;

import es.zalnetor.gconnect.storage.backup.BackupManager;
import es.zalnetor.gconnect.storage.db.ConnectDatabaseHelper;
import es.zalnetor.gconnect.storage.db.provider.PendingRequestGate;
import es.zalnetor.gconnect.util.AppLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.security.InvalidParameterException;

import javax.inject.Inject;

import roboguice.util.RoboAsyncTask;

public class BackupTask extends RoboAsyncTask<Void> {

    private static final String TAG = BackupTask.class.getName();

    @Inject
    private BackupManager backupManager;

    @Inject
    private SynchronizerStopper synchronizerStopper;

    @Inject
    private SessionCleaner sessionCleaner;

    @Inject
    private PendingRequestGate requestGate;

    @Inject
    private ConnectDatabaseHelper database;

    /**
     * A weak reference: if no other object still holds the callback when the task finishes, the
     * completion notice is skipped.
     */
    private final WeakReference<LogoutController.LogoutCallback> callbackRef;

    /**
     * Checked only by lint through the IntDef, so any int compiles; values other than 1 or 2 fail
     * inside onDrained.
     */
    @BackupOperation
    private final int operation;

    @Override
    public Void call() throws Exception {
        return runBackup();
    }

    public BackupTask(Context context, LogoutController.LogoutCallback callback,
            @BackupOperation int operation) {
        super(context);
        this.operation = operation;
        this.callbackRef =  new WeakReference<>(callback);
    }

    public Void runBackup() throws Exception {
        AppLog.logWithArgs(TAG, "call");
        synchronizerStopper.stopSynchronizers();
        requestGate.drain(new PendingRequestGate.DrainCallback() {
            @Override
            public void onDrained() {
                switch (operation) {
                    case BackupOperation.BACKUP:
                        backupManager.backupAll();
                        break;
                    case BackupOperation.RESTORE:
                        backupManager.deleteAll();
                        break;
                    default:
                        throw new InvalidParameterException("Unrecognized backup operation");
                }
                // Session cleanup and the database reset run only after backupAll or deleteAll has
                // returned.
                sessionCleaner.clearSession();
                database.resetDatabase();
            }
        });
        // Runs as soon as drain returns, on the task's own thread.
        LogoutController.LogoutCallback callback = callbackRef.get();
        if (callback != null) {
            callback.onComplete();
        }
        return null;
    }

    @IntDef({BackupOperation.BACKUP, BackupOperation.RESTORE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface BackupOperation {
        int BACKUP = 1;

        int RESTORE = 2;

        @SuppressWarnings("unused")
        int[] OPERATIONS = {BACKUP, RESTORE};
    }
}
