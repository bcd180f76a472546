package es.zalnetor.gconnect.notifications;

import android.app.Notification;

import es.zalnetor.gconnect.notifications.conversation.ConversationNotification;

/**
 * Builds notification objects
 */
public interface NotificationBuilder {

    /**
     * Builds the notification for the given conversation notification.
     *
     * @param conversationNotification object providing the content and actions of the notification
     */
    Notification buildNotification(ConversationNotification conversationNotification);


}
