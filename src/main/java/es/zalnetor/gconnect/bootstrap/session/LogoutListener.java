package es.zalnetor.gconnect.bootstrap.session;

/**
 * Listens and handles logout events. Invoking this listener triggers the corresponding
 * task to logout the current user and restart the application
 */
public interface LogoutListener {

    /**
     * Logouts the current user and manages backups as needed.
     * @param reason the cause of the logout event
     */
    void logout(LogoutReason reason);

    /**
     * Clears the user data without a backup and without a remote logout
     * @param reason the cause of the logout event
     */
    void silentLogout(LogoutReason reason);

    /**
     * Logs out remotely and clears the user data without a backup
     * @param reason the cause of the logout event
     */
    void logoutWithoutBackup(LogoutReason reason);

    /**
     * Restarts the application when the user is no longer registered
     */
    void restartApp();
}
