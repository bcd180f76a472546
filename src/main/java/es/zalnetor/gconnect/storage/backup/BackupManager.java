/*
 * Runs backup, restore or delete across four injected units: the database file, the history
 * markers, the CDC flag and the Sw notification flag. Each call loops over every unit. When a unit
 * throws BackupException, the loop logs it with that unit's class name and moves on, so one
 * failing unit does not stop the rest and callers see no BackupException.
 */
package es.zalnetor.gconnect.storage.backup;

import es.zalnetor.gconnect.util.AppLog;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

public class BackupManager {

    private static final String TAG = BackupManager.class.getSimpleName();
    /**
     * Being a HashSet, the set fixes no order for the units, so no unit may rely on another having
     * run first.
     */
    private final Set<Backupable> backups = new HashSet<>();

    @Inject
    public BackupManager(DatabaseBackup dbBackup,
                         HistoryBackup historyBackup,
                         CdcBackup cdcBackup,
                         SwNotificationBackup swNotificationBackup) {
        backups.add(dbBackup);
        backups.add(historyBackup);
        backups.add(cdcBackup);
        backups.add(swNotificationBackup);
    }


    public void backupAll() {
        for (Backupable backup : backups) {
            try {
                backup.backup();
            } catch (BackupException e) {
                AppLog.logException(TAG, String.format("Backup cannot be created for %s", backup.getClass().getSimpleName()), e);
            }
        }
    }

    public void restoreAll() {
        for (Backupable backup : backups) {
            try {
                backup.restore();
            } catch (BackupException e) {
                AppLog.logException(TAG, String.format("Backup couldn't be restored for %s", backup.getClass().getSimpleName()), e);
            }
        }
    }

    public void deleteAll() {
        for (Backupable backup : backups) {
            try {
                backup.delete();
            } catch (BackupException e) {
                AppLog.logException(TAG, String.format("Backup cannot be deleted for %s", backup.getClass().getSimpleName()), e);
            }
        }
    }

}
