/*
 * Checked exception raised when a backup unit cannot save, restore or delete; BackupManager logs
 * it and carries on with the other units.
 */
package es.zalnetor.gconnect.storage.backup;

public final class BackupException extends Exception {

    public BackupException() {
    }

    public BackupException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public BackupException(String detailMessage) {
        super(detailMessage);
    }

    public BackupException(Throwable throwable) {
        super(throwable);
    }
}
