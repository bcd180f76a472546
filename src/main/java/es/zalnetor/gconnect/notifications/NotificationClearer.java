package es.zalnetor.gconnect.notifications;

/**
 * Clears all notifications
 */
public interface NotificationClearer {

    /** Clears all notifications */
    void clearAll();
}
