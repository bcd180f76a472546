package es.zalnetor.gconnect.bootstrap.session;

/**
 * Called by BackupTask after pending requests drain and before the database reset.
 */
public interface SessionCleaner {

    /**
     * Flushes all session data and removes any account info from the device. It also clears
     * pending notifications as well as user preferences.
     */
    void clearSession();
}
