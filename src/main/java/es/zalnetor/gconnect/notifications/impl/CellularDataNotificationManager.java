/*
 * Posts and cancels the cellular data calling notification. showCellularDataNotification builds an
 * intent from the settings destination that toggles the setting and opens its screen, wraps it in
 * a one-shot PendingIntent, and posts a dismissible, phone-only notification whose text and extra
 * action come from CdcNotification. clearCellularDataNotification cancels it by the same
 * resource-defined id.
 */
package es.zalnetor.gconnect.notifications.impl;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.navigation.core.ActivityOptions;
import es.zalnetor.gconnect.navigation.builders.SettingsDestinationImpl;
import es.zalnetor.gconnect.notifications.CellularDataNotifier;
import es.zalnetor.gconnect.notifications.conversation.CdcNotification;

import javax.inject.Inject;

/**
 * Shows and clears the cellular data calling notification.
 */
public class CellularDataNotificationManager extends BaseNotificationManager
        implements CellularDataNotifier {

    @Inject private Context context;

    @Override
    public void showCellularDataNotification() {
        final CdcNotification cdcNotification = new CdcNotification(context);

        // The destination's options carry the target activity class and its extras. Both are
        // copied into a plain explicit Intent below.
        ActivityOptions options = (ActivityOptions) new SettingsDestinationImpl().toggleCdc().goToCdcSettings().getOptions();
        Intent intent = new Intent(context, options.getActivityClass());
        intent.putExtras(options.getExtras());
        // Request code 100 with FLAG_ONE_SHOT means the PendingIntent can be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 100, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Notification notification = new NotificationCompat.Builder(context)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_stat_notify_msg)
                .setLocalOnly(true)
                .setContentTitle(context.getString(R.string.cdc_notification_title))
                .setContentText(cdcNotification.getContentText())
                .setTicker(cdcNotification.getContentText())
                .setContentIntent(pendingIntent)
                .setLights(Color.BLUE, 300, 1000)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(cdcNotification.getContentText()))
                .addAction(cdcNotification.build().getIcon(),
                        cdcNotification.build().getTitle(),
                        cdcNotification.build().getIntent())
                .build();
        notificationManager.notify(getCellularDataNotificationId(), notification);
    }

    @Override
    public void clearCellularDataNotification() {
        notificationManager.cancel(getCellularDataNotificationId());
    }

    private int getCellularDataNotificationId() {
        return context.getResources().getInteger(R.integer.notification_identifier_cellular_data_calling);
    }
}
