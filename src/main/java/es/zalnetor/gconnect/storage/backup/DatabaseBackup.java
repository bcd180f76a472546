/*
 * Backs up and restores the SQLite database "connect.db" as an encrypted copy in the app's
 * external "backup" files directory, one file per username. backup streams the database through
 * the username encryptor into that file. restore decrypts it back over the database, deletes the
 * backup file and then checks integrity, deleting the database if the check fails. backup and
 * restore both require writable external storage and a non-null username encryptor.
 */
package es.zalnetor.gconnect.storage.backup;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import es.zalnetor.gconnect.normalization.NormalizationRouter;
import es.zalnetor.gconnect.storage.encryption.Encryptor;
import es.zalnetor.gconnect.storage.encryption.UsernameEncrypted;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.gconnect.util.ExternalStorageState;
import es.zalnetor.gconnect.util.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.inject.Inject;

public class DatabaseBackup implements Backupable {

    private static final String TAG = DatabaseBackup.class.getSimpleName();
    private final Context context;
    private final PreferenceStore userPreferences;
    private final Encryptor usernameEncryption;
    private final NormalizationRouter normalizer;

    @Inject
    public DatabaseBackup(Context context, PreferenceStore userPreferences,
                          @UsernameEncrypted Encryptor usernameEncryption,
                          NormalizationRouter normalizer) {
        this.context = context;
        this.userPreferences = userPreferences;
        this.usernameEncryption = usernameEncryption;
        this.normalizer = normalizer;
    }

    @Override
    public void backup() throws BackupException {
        AppLog.logWithArgs(TAG, "BBDD backup");
        FileOutputStream output = null;
        FileInputStream input = null;
        // The file is resolved before any stream is opened, so a missing encryptor or unavailable
        // storage fails before the database is touched.
        File backupFile = getFileForMode(BackupMode.BACKUP);
        if (backupFile.exists()) {
            // This user's previous backup is removed first, so if opening the streams then fails,
            // no stale copy is left behind.
            backupFile.delete();
        }
        try {
            File currentDb = context.getDatabasePath("connect.db");
            input = new FileInputStream(currentDb);
            output = new FileOutputStream(backupFile);
            usernameEncryption.encryptStream(input, output);
        } catch (FileNotFoundException e) {
            throw new BackupException("Error opening streams", e);
        } catch (IOException e) {
            throw new BackupException("Error encrypting db", e);
        } finally {
            IoUtils.closeQuietly(input);
            IoUtils.flushQuietly(output);
            IoUtils.closeQuietly(output);
        }
    }

    @Override
    public void restore() throws BackupException {
        AppLog.logWithArgs(TAG, "BBDD restore");
        FileOutputStream output = null;
        FileInputStream inputStream = null;
        File backupFile = getFileForMode(BackupMode.RESTORE);
        if (backupFile.exists()) {
            try {
                inputStream = new FileInputStream(backupFile);
                File currentDb = context.getDatabasePath("connect.db");
                output = new FileOutputStream(currentDb);
                usernameEncryption.decryptStream(inputStream, output);
                // The backup is removed only after decryption returns without an IOException; on
                // failure it stays in place for another attempt.
                backupFile.delete();
            } catch (FileNotFoundException e) {
                throw new BackupException("Error opening streams", e);
            } catch (IOException e) {
                throw new BackupException("Error decrypting db", e);
            } finally {
                IoUtils.closeQuietly(inputStream);
                IoUtils.flushQuietly(output);
                IoUtils.closeQuietly(output);
                // Runs even when decryption failed, so a half-written database that fails the
                // integrity check is deleted rather than left in place.
                checkDatabase();
            }
        } else {
            // Reached when neither the username file nor its normalized fallback exists.
            throw new BackupException("Error accessing backup file for '" + userPreferences.getUsername());
        }
    }

    @Override
    public void delete() throws BackupException {
        AppLog.logWithArgs(TAG, "BBDD deleteData");
        // Unlike backup and restore, this does not check the encryptor, and it removes only the
        // file named by the raw username, not the normalized fallback.
        File backupFile = getBackupFile();
        backupFile.delete();
    }


    /**
     * Check the integrity of the database, and if it's corrupted, deletes it
     */
    private void checkDatabase() {
        if (!isDatabaseIntact()) {
            AppLog.logVerbose(TAG, "deleting corrupt database");
            context.deleteDatabase("connect.db");
        } else {
            AppLog.logDebug(TAG, "db integrity is ok");
        }
    }

    private boolean isDatabaseIntact() {
        // openOrCreateDatabase creates the database if it is missing; the handle is closed in
        // finally whatever the outcome.
        SQLiteDatabase db = context.openOrCreateDatabase("connect.db", Context.MODE_PRIVATE, null);
        try {
            return db.isDatabaseIntegrityOk();
        } catch (SQLiteException e) {
            // An SQLiteException during the check counts as not intact, so checkDatabase deletes
            // the database.
            AppLog.logException(TAG, "Error verifying db integrity", e);
        } finally {
            db.close();
        }
        return false;
    }

    private File getBackupFile() throws BackupException {
        ExternalStorageState state = new ExternalStorageState();
        if (!state.isWritable()) {
            throw new BackupException("External storage not available");
        }
        File appDir = context.getExternalFilesDir("backup");
        return new File(appDir, userPreferences.getUsername());
    }

    private File getFileForMode(int backupMode) throws BackupException {
        File backup;
        // Null means StorageModule could not build the username AesEncryptor; both modes stop
        // here.
        if (usernameEncryption == null) {
            throw new BackupException("Needed encryption algorithm not available");
        }
        if (backupMode == BackupMode.RESTORE) {
            ExternalStorageState state = new ExternalStorageState();
            if (!state.isWritable()) {
                throw new BackupException("External storage not available");
            }
            File appDir = context.getExternalFilesDir("backup");
            backup = new File(appDir, userPreferences.getUsername());
            // If no file exists under the stored username, the name normalized with the stored
            // country code is tried, and that file is returned only if it exists; otherwise the
            // missing username file is returned and restore throws.
            if (!backup.exists()) {
                String normalizedFallback = normalizer.normalize(userPreferences.getUsername(), userPreferences.getCountryCode());
                if (normalizedFallback != null) {
                    File fallbackBackup = new File(appDir, normalizedFallback);
                    if (fallbackBackup.exists()) {
                        return fallbackBackup;
                    }
                }
            }
        } else {
            backup = getBackupFile();
        }
        return backup;
    }

    /**
     * Mode constants for getFileForMode; only RESTORE uses the normalized-name fallback.
     */
    private static final class BackupMode {
        public static final int BACKUP = 1;
        public static final int RESTORE = 2;

        protected BackupMode() {
        }
    }
}
