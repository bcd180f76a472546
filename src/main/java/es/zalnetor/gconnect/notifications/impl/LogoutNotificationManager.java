/*
 * Posts the notification shown after logout, with the title and text supplied by the caller;
 * tapping it restarts the app at SplashActivity. It uses the notification manager inherited from
 * BaseNotificationManager and an id read from resources. NotificationModule binds it as one
 * instance per context.
 */
package es.zalnetor.gconnect.notifications.impl;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.bootstrap.SplashActivity;
import es.zalnetor.gconnect.notifications.LogoutNotifier;

import javax.inject.Inject;

/**
 * Manages notification that appears immediately after logout.
 */
public class LogoutNotificationManager extends BaseNotificationManager implements LogoutNotifier{

    private final Context context;

    @Inject
    public LogoutNotificationManager(Context context) {
        this.context = context;
    }

    @Override
    public void showLogoutNotification(String title, String text) {
        // makeRestartActivityTask yields an intent that launches SplashActivity as the root of a
        // new task, clearing any existing task.
        final Intent intent = Intent.makeRestartActivityTask(new ComponentName(context, SplashActivity.class));
        // Request code 102 with FLAG_ONE_SHOT makes the PendingIntent work for a single tap.
        final PendingIntent pending = PendingIntent.getActivity(context, 102, intent, PendingIntent.FLAG_ONE_SHOT);

        Notification notification = new NotificationCompat.Builder(context)
                .setAutoCancel(true)
                .setLocalOnly(true)
                .setSmallIcon(R.drawable.ic_stat_notify_msg)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pending)
                .setLights(Color.BLUE, 300, 1000).build();
        notificationManager.notify(context.getResources().getInteger(R.integer.notification_identifier_logout), notification);

    }

}
