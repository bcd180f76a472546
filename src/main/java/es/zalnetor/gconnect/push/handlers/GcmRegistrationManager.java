package es.zalnetor.gconnect.push.handlers;

import android.content.Context;
import android.text.TextUtils;

import es.zalnetor.gconnect.push.PushClient;
import es.zalnetor.gconnect.push.PushRegistrar;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

import roboguice.util.RoboAsyncTask;

public class GcmRegistrationManager implements PushClient {

    private static final String TAG = GcmRegistrationManager.class.getName();

    private static final class GcmRequestTokenTask extends RoboAsyncTask<Void> {


        @Inject
        private PushRegistrar gcmHelper;

        @Inject
        private PreferenceStore preferences;


        protected GcmRequestTokenTask(Context context) {
            super(context);
        }

        /**
         * Only UnsupportedOperationException and IllegalStateException are caught; any other
         * exception leaves call() and skips the remaining steps.
         */
        public Void requestToken() throws Exception {
            try {
                gcmHelper.registerDevice();
                gcmHelper.unregisterDevice();

                // If this device is not registered yet or the registration is invalid
                String registrationId = gcmHelper.getRegistrationId();
                // Registers again when either the helper's id or the stored push token is empty;
                // both must be present to skip.
                if (TextUtils.isEmpty(registrationId)
                        || TextUtils.isEmpty(preferences.getPushToken())) {
                    //Register with senderId
                    gcmHelper.registerSenderId(preferences.getGcmServerId());

                } else {
                    AppLog.logInfo(TAG, "Already registered " + registrationId);
                }
            } catch (UnsupportedOperationException e) {
                AppLog.logException(TAG, "GCM couldn't be started: ", e);
            } catch (IllegalStateException e) {
                AppLog.logException(TAG, "GCM couldn't be started: ", e);
            }
            return null;
        }

        @Override
        public Void call() throws Exception {
            return requestToken();
        }
    }

    private static final class GcmDeleteTokenTask extends RoboAsyncTask<Void> {

        @Inject
        private PushRegistrar gcmHelper;

        public GcmDeleteTokenTask(Context context) {
            super(context);
        }

        /**
         * If checkDevice throws, the exception propagates and clearRegistration is never called.
         */
        public Void deleteToken() throws Exception {
            gcmHelper.checkDevice();

            gcmHelper.clearRegistration();
            return null;
        }

        @Override
        public Void call() throws Exception {
            return deleteToken();
        }
    }

    @Override
    public void register(Context context, PreferenceStore preferences) {
        // Only requests a token when no push token is stored; an existing one is kept as is.
        if (TextUtils.isEmpty(preferences.getPushToken())) {
            // register as sender
            AppLog.logInfo(TAG, "Registration (PushToken) not found. Needs to be re-registered with senderId:" + preferences.getGcmServerId());

            // Request a new token
            (new GcmRequestTokenTask(context)).execute();
        }
    }


    /**
     * The token is deleted asynchronously; this returns before it is done.
     */
    @Override
    public void initialize(Context context) {
        // Delete the current token
        (new GcmDeleteTokenTask(context)).execute();
    }
}
