package es.zalnetor.gconnect.notifications;

/**
 * Shows the notification displayed after logout
 */
public interface LogoutNotifier {

    /**
     * Shows logout notification with the given text
     * @param title notification title
     * @param text notification text
     */
    void showLogoutNotification(String title, String text);

}
