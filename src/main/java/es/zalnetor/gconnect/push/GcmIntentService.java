/*
 * Background handler for intents forwarded by GcmBroadcastReceiver. It reads the GCM message type,
 * logs send errors and server deletions, and passes ordinary messages to the push event listener.
 * It also forwards any registration id found in the extras, then releases the receiver's wake
 * lock.
 */
package es.zalnetor.gconnect.push;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

import roboguice.service.RoboIntentService;

@SuppressWarnings("deprecation")
public class GcmIntentService extends RoboIntentService {

    private static final String TAG = GcmIntentService.class.getName();

    private GoogleCloudMessaging gcm;

    @Inject
    private PushEventListener pushEventListener;

    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created here so it exists before the first onHandleIntent.
        gcm = GoogleCloudMessaging.getInstance(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        final String messageType = gcm.getMessageType(intent);
        // Intents with empty extras skip all processing but still reach the wake lock release.
        if (!extras.isEmpty()) {
            if ("send_error".equals(messageType)) {
                AppLog.logInfo(TAG, "GcmIntentService Send error: " + extras.toString());
            } else if ("deleted_messages".equals(messageType)) {
                AppLog.logInfo(TAG, "GcmIntentService Deleted messages on server: " + extras.toString());
            } else if ("gcm".equals(messageType)) {
                AppLog.logInfo(TAG, "GcmIntentService Received: " + extras.toString());
                pushEventListener.onIntentReceived(intent);
            }
            // Checked independently of the message type, so one intent can trigger both listener
            // calls.
            final String registrationId = extras.getString("registration_id");
            if (TextUtils.isEmpty(registrationId) == false) {
                AppLog.logInfo(TAG, "GcmIntentService Received RegId: " + registrationId);
                pushEventListener.onRegistrationIdReceived(registrationId);
            }
        }
        // Releases the wake lock taken by startWakefulService; without this the device would stay
        // held awake.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }
}
