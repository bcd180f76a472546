/*
 * Starts the asynchronous logout work. Each public method builds fresh tasks, stores them in the
 * fields (replacing earlier ones) and executes them at once. The caller's callback goes only to
 * the backup task, which reports completion.
 */
package es.zalnetor.gconnect.bootstrap.impl;

import android.content.Context;

import es.zalnetor.gconnect.bootstrap.session.BackupTask;
import es.zalnetor.gconnect.bootstrap.session.LogoutController;
import es.zalnetor.gconnect.bootstrap.session.RemoteLogoutTask;

import javax.inject.Inject;

import roboguice.util.RoboAsyncTask;

public class DefaultLogoutController implements LogoutController {

    private final Context context;

    private RoboAsyncTask<Void> logoutTask;

    private RoboAsyncTask<Void> backupTask;

    @Inject
    public DefaultLogoutController(Context context) {
        this.context = context;
    }

    @Override
    public void logout(LogoutCallback callback) {
        // Both tasks are started back to back and run independently, so the remote logout may
        // finish before or after the local cleanup.
        logoutTask = new RemoteLogoutTask(context);
        backupTask = new BackupTask(context, callback, BackupTask.BackupOperation.BACKUP);
        logoutTask.execute();
        backupTask.execute();
    }

    @Override
    public void logoutWithoutBackup(LogoutCallback callback) {
        logoutTask = new RemoteLogoutTask(context);
        // RESTORE makes the backup task delete all stored backups instead of writing one.
        backupTask = new BackupTask(context, callback, BackupTask.BackupOperation.RESTORE);
        logoutTask.execute();
        backupTask.execute();
    }

    @Override
    public void logoutSilently(LogoutCallback callback) {
        // No remote logout task is created here, so only the local stop, delete and cleanup steps
        // run.
        backupTask = new BackupTask(context, callback, BackupTask.BackupOperation.RESTORE);
        backupTask.execute();
    }
}
