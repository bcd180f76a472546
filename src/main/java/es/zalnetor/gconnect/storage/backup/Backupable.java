/*
 * Contract for one backup unit: save state, put it back, or discard the saved copy.
 */
package es.zalnetor.gconnect.storage.backup;

public interface Backupable {

    void backup() throws BackupException;


    void restore() throws BackupException;

    void delete() throws BackupException;
}
