/*
 * Holds the contact repository and the notification manager that every subclass uses, both set by
 * field injection after construction. clearAll removes every notification the app has posted,
 * through cancelAll.
 */
package es.zalnetor.gconnect.notifications.impl;

import android.support.v4.app.NotificationManagerCompat;

import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.notifications.NotificationClearer;

import javax.inject.Inject;

/**
 * Base class for the notification managers; clears all notifications.
 */
public class BaseNotificationManager implements NotificationClearer {

    @Inject protected ContactRepository contacts;
    @Inject public NotificationManagerCompat notificationManager;

    @Override
    public void clearAll() {
        notificationManager.cancelAll();
    }

}
