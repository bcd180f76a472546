/*
 * Registers the device with Google Cloud Messaging, or drops its registration, each on a
 * background RoboAsyncTask. register starts a fresh registration only when no push token is
 * stored, and initialize only unregisters. GcmRegisterTask first unregisters, then registers with
 * the sender id from preferences, and passes whatever id it got to the PushEventListener.
 */
package es.zalnetor.gconnect.push.handlers;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import es.zalnetor.gconnect.push.PushClient;
import es.zalnetor.gconnect.push.PushEventListener;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;

import java.io.IOException;

import javax.inject.Inject;

import roboguice.util.RoboAsyncTask;

public class GcmTokenRegistrar implements PushClient {

    private static final String TAG = GcmTokenRegistrar.class.getName();

    private static final class GcmRegisterTask extends RoboAsyncTask<Void> {

        private GoogleCloudMessaging gcmClient;

        /**
         * Filled by injection, not by the constructor, so it is only usable once the task has been
         * built through RoboGuice.
         */
        @Inject
        private PushEventListener pushService;

        @Inject
        private PreferenceStore preferences;

        public GcmRegisterTask(Context context) {
            super(context);
            gcmClient = GoogleCloudMessaging.getInstance(context);
        }

        @Override
        public Void call() throws Exception {
            String registrationId = null;
            // Drop any previous registration before requesting a new one
            try {
                // A failed unregister is only printed, and registration still goes ahead.
                gcmClient.unregister();
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            try {
                // If this throws IOException, registrationId stays null.
                registrationId = gcmClient.register(preferences.getGcmServerId());
            } catch (IOException e) {
                e.printStackTrace();
            }
            AppLog.logInfo(TAG, "Registration Id: " + registrationId);

            // Called on every run, so a null id is passed on when registration failed, and the
            // listener must reject it.
            pushService.onRegistrationIdReceived(registrationId);

            return null;
        }
    }

    private static final class GcmUnregisterTask extends RoboAsyncTask<Void> {

        private GoogleCloudMessaging gcmClient;

        public GcmUnregisterTask(Context context) {
            super(context);
            gcmClient = GoogleCloudMessaging.getInstance(context);
        }

        @Override
        public Void call() throws Exception {
            try {
                // Errors are only printed, the task always returns null, and no stored preference
                // is touched here.
                gcmClient.unregister();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            return null;
        }
    }

    @Override
    public void register(Context context, PreferenceStore preferences) {
        // Only requests a token when no push token is stored; otherwise nothing happens.
        if (TextUtils.isEmpty(preferences.getPushToken())) {
            // register as sender
            AppLog.logInfo(TAG, "Registration (PushToken) not found. Needs to be re-registered with senderId:" + preferences.getGcmServerId());

            // Request a new token
            (new GcmRegisterTask(context)).execute();
        }
    }


    /**
     * Unconditional, because unlike register it does not check the stored token first.
     */
    @Override
    public void initialize(Context context) {
        // Drop the current token
        (new GcmUnregisterTask(context)).execute();
    }
}
