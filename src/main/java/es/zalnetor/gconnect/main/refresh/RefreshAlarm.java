/*
 * Schedules or cancels a wake-up alarm that broadcasts the refresh action to RefreshReceiver one
 * day after the stored last refresh time. schedule sets the alarm only for a logged-in user with
 * stored credentials and otherwise cancels it. Both paths build the PendingIntent in the same way.
 */
package es.zalnetor.gconnect.main.refresh;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;

import java.util.concurrent.TimeUnit;

public class RefreshAlarm {

    private static final String TAG = RefreshAlarm.class.getSimpleName();

    private static final long ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1);

    public void schedule(Context context, PreferenceStore preferences) {
        if (preferences.isLogged() && preferences.hasStoredCredentials()) {
            // The last refresh time is stored in seconds; e.g. 1000 s becomes 1,000,000 ms, so the
            // alarm is set for 1,000,000 + 86,400,000 ms.
            long lastUpdateMillis = preferences.getLastRefreshTime() * TimeUnit.SECONDS.toMillis(1);
            long alarmTime = lastUpdateMillis + ONE_DAY_MILLIS;
            AppLog.logInfo(TAG, "Set alarm: " + alarmTime);
            PendingIntent pendingIntent = buildPendingIntent(context);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // RTC_WAKEUP uses wall-clock time and wakes the device; a time already in the past
            // makes the alarm go off right away.
            alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
        } else {
            cancel(context);
        }
    }

    public void cancel(Context context) {
        PendingIntent pendingIntent = buildPendingIntent(context);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    private static PendingIntent buildPendingIntent(Context context) {
        Intent intent = new Intent(context, RefreshReceiver.class);
        intent.setAction("es.zalnetor.gconnect.action.REFRESH");
        // Request code 0 with a fixed component and action gives every call the same PendingIntent
        // identity; FLAG_CANCEL_CURRENT cancels any existing one before creating the new one.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

}
