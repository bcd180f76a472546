/*
 * Shows, updates and removes the single notification for the current call. showCallUpdate picks an
 * ongoing, incoming or outgoing CallNotification from the call status and direction, or clears the
 * notification for any other status. showNotification turns that object into a max-priority
 * notification titled with the contact's name, adds its avatar and actions, and posts it under one
 * resource-defined id, so each update replaces the previous one. Posting must happen off the main
 * thread.
 */
package es.zalnetor.gconnect.notifications.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.app.NotificationCompat;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.model.CallEvent;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.notifications.CallNotifier;
import es.zalnetor.gconnect.notifications.conversation.CallNotification;
import es.zalnetor.gconnect.notifications.conversation.IncomingCallNotification;
import es.zalnetor.gconnect.notifications.conversation.NotificationAction;
import es.zalnetor.gconnect.notifications.conversation.OngoingCallNotification;
import es.zalnetor.gconnect.notifications.conversation.OutgoingCallNotification;
import es.zalnetor.gconnect.rtc.calls.ActiveCallInfo;
import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

/**
 * Manages notifications associated with call events, such as "incoming call",
 * "ongoing call," etc.
 */
public class CallNotificationManager extends BaseNotificationManager implements CallNotifier {

    @Inject
    private ContactPhotoLoader avatarLoader;
    @Inject
    private Context context;
    @Inject
    private NotificationManagerCompat notificationManagerCompat;
    @Inject
    private ActiveCallInfo callManager;
    private static final String TAG = CallNotificationManager.class.getName();

    @Override
    public void showCallUpdate(String peer, CallEvent.CallStatus callStatus, Event.Direction callDirection) {
        AppLog.logWithArgs(TAG, "update", callStatus, callDirection);

        // ESTABLISHED gives the ongoing notification. CALLING gives the incoming one when the
        // direction is INCOMING and the outgoing one for any other direction. Every other status
        // clears the notification.
        switch (callStatus) {
            case ESTABLISHED:
                showNotification(new OngoingCallNotification(context, peer));
                break;
            case CALLING:
                showNotification(callDirection == Event.Direction.INCOMING ? new IncomingCallNotification(context, peer) : new OutgoingCallNotification(context, peer));
                break;
            default:
                clearCallNotification();
        }
    }

    @Override
    public void clearCallNotification() {
        notificationManagerCompat.cancel(getCallNotificationId());
    }

    private void showNotification(CallNotification notification) {
        // Calling this from the main thread throws IllegalStateException. The contact lookup and
        // avatar loading below run synchronously on the caller's thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Notifications shouldn't be shown from UI thread");
        }

        // The contact is looked up by the peer number that ActiveCallInfo reports.
        ContactInfo from = contacts.getContactByNumber(callManager.getPeer());

        NotificationCompat.WearableExtender style = new NotificationCompat.WearableExtender();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .extend(style)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setOngoing(notification.isOngoing())
                .setSmallIcon(notification.getIconRes()).setContentTitle(from.getName())
                .setContentText(context.getString(notification.getTitleRes()))
                .setContentIntent(notification.createContentIntent())
                .setLights(Color.BLUE, 300, 1000);

        Bitmap avatar = avatarLoader.loadPhoto(from.getUuid());
        // When no photo is available loadPhoto yields null, and the notification keeps only its
        // small icon.
        if (avatar != null) {
            style.setBackground(avatar);
            builder.setLargeIcon(avatar);
        }

        // Action buttons appear in the order getActions returns them.
        for (NotificationAction action : notification.getActions()) {
            builder.addAction(action.getIcon(), action.getTitle(), action.getIntent());
        }

        notificationManagerCompat.notify(getCallNotificationId(), builder.build());
    }

    private int getCallNotificationId() {
        return context.getResources().getInteger(R.integer.notification_identifier_calls);
    }
}
