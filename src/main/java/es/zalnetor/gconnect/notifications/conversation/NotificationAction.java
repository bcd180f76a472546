package es.zalnetor.gconnect.notifications.conversation;

import android.app.PendingIntent;

/**
 * One button of a notification: its icon, its label and what tapping it starts.
 */
public final class NotificationAction {

    private final int icon;
    private final String title;
    private final PendingIntent intent;

    public NotificationAction(int icon, String title, PendingIntent intent) {
        this.icon = icon;
        this.title = title;
        this.intent = intent;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public PendingIntent getIntent() {
        return intent;
    }
}
