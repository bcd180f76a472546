package es.zalnetor.gconnect.bootstrap.session;

/**
 * Runs logout processes asynchronously.
 */
public interface LogoutController {

    /**
     * Logs out from Connect, backs up and removes all sensitive data from current device.
     */
    void logout(LogoutCallback callback);

    /**
     * Logs out from Connect and removes all sensitive data from current device without a backup
     */
    void logoutWithoutBackup(LogoutCallback callback);

    /**
     * Local cleanup only. No remote logout is sent, and existing backups are deleted.
     */
    void logoutSilently(LogoutCallback callback);

    /**
     * Represents a callback object that will be called by logout task in case it completes
     */
    interface LogoutCallback {
        /**
         * Called once cleanup finishes, unless the callback has been garbage collected by then.
         */
        void onComplete();
    }
}
