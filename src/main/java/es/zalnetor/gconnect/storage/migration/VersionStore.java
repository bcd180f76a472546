/*
 * Reads the stored app, schema and installed versions, and writes only the first two.
 */
package es.zalnetor.gconnect.storage.migration;

public interface VersionStore {

    int getStoredAppVersion();

    int getSchemaVersion();

    int getInstalledAppVersion();

    void setStoredAppVersion(int version);

    void setSchemaVersion(int version);
}
