/*
 * Posts and removes the notification telling the user that the SIM has changed.
 * showSimChangedNotification builds it only while the app is not in the foreground, with text
 * naming the stored username and a tap that opens SmsWarningActivity. clearSimChangedNotification
 * cancels it by the same resource-defined id. The notificationManager it posts through is
 * field-injected in BaseNotificationManager, so neither method may run before injection has
 * finished.
 */
package es.zalnetor.gconnect.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.ani.warning.SmsWarningActivity;
import es.zalnetor.gconnect.notifications.impl.BaseNotificationManager;
import es.zalnetor.gconnect.platform.AppStateProvider;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

import javax.inject.Inject;

public final class SimChangedNotifier extends BaseNotificationManager {

    private final Context context;
    private final AppStateProvider platformInfo;
    private final PreferenceStore preferences;

    @Inject
    public SimChangedNotifier(Context context, AppStateProvider platformInfo, PreferenceStore preferences) {
        this.context = context;
        this.platformInfo = platformInfo;
        this.preferences = preferences;
    }


    public final void showSimChangedNotification() {

        // When the app is in the foreground nothing is posted, and no earlier notification is
        // removed.
        if (!platformInfo.isForeground()) {

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                    .setAutoCancel(true)
                    .setLocalOnly(true)
                    .setSmallIcon(R.drawable.ic_stat_notify_msg)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(getSimChangedMessage())
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(getSimChangedMessage()));


            Intent settingsIntent = new Intent(context, SmsWarningActivity.class);

            // Request code 108 with FLAG_UPDATE_CURRENT makes a later call reuse the same
            // PendingIntent and replace its extras instead of creating a second one.
            PendingIntent settingsPendingIntent =
                    PendingIntent.getActivity(context, 108, settingsIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Notification notification = mBuilder.setContentIntent(settingsPendingIntent)
                    .setLights(Color.BLUE, 300, 1000).build();
            notificationManager.notify(getSimChangedNotificationId(), notification);
        }
    }

    public final void clearSimChangedNotification() {
        notificationManager.cancel(getSimChangedNotificationId());
    }

    private CharSequence getSimChangedMessage() {
        // The message is formatted with the stored username (the user's number) as its argument.
        return context.getString(R.string.notification_logout_new_sim_ani, preferences.getUsername());
    }

    /**
     * Posting and cancelling both read the id from this one integer resource, so a new
     * notification replaces the old one and clearing finds it.
     */
    private int getSimChangedNotificationId() {
        return context.getResources().getInteger(R.integer.notification_identifier_sim_changed);
    }


}
