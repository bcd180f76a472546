/*
 * Entry point for GCM broadcasts. Each intent is first offered to the analytics push handler. Only
 * intents it does not take are handed to GcmIntentService under a wake lock.
 */
package es.zalnetor.gconnect.push;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.google.inject.Injector;

import es.zalnetor.gconnect.analytics.push.SwrvePushHandler;
import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

import roboguice.RoboGuice;

public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    private static final String TAG = GcmBroadcastReceiver.class.getName();

    @Inject
    private SwrvePushHandler pushAnalytics;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injected on every broadcast because the system creates a new receiver instance for each
        // one.
        Injector injector = RoboGuice.getOrCreateBaseApplicationInjector((Application) context.getApplicationContext());
        injector.injectMembers(this);
        AppLog.logInfo(TAG, "onReceive received");
        if (!pushAnalytics.handleIntent(context, intent)) {
            ComponentName comp = new ComponentName(context.getPackageName(), GcmIntentService.class.getName());
            // The wake lock stays held until GcmIntentService calls completeWakefulIntent.
            startWakefulService(context, intent.setComponent(comp));
            setResultCode(Activity.RESULT_OK);
        }
    }
}
