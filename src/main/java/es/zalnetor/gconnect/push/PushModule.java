/*
 * Guice module for push. It binds the push interfaces to their implementations and provides one
 * push client chosen by platform. Amazon devices get the ADM registrar. Elsewhere, Google Play
 * services availability is checked: GcmTokenRegistrar is used on success and
 * GcmRegistrationManager on any error. Errors are only logged, with a specific message for each
 * recoverable code.
 */
package es.zalnetor.gconnect.push;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.inject.Provides;

import es.zalnetor.gconnect.platform.robo.ConnectAbstractModule;
import es.zalnetor.gconnect.push.handlers.AdmRegistrar;
import es.zalnetor.gconnect.push.handlers.GcmRegistrationManager;
import es.zalnetor.gconnect.push.handlers.GcmTokenRegistrar;
import es.zalnetor.gconnect.push.handlers.PushDispatcher;
import es.zalnetor.gconnect.push.handlers.PushManager;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.gconnect.util.DeviceUtils;

import javax.inject.Singleton;

public class PushModule extends ConnectAbstractModule {

    private static String TAG = PushModule.class.getName();

    public PushModule(Application application) {
        super(application);
    }

    @Override
    protected void configure() {
        // Push intents from both the GCM service and the ADM handler reach PushManager through
        // this binding.
        bind(PushEventListener.class).to(PushManager.class);
        // Singleton, so every injection point shares one registrar.
        bind(PushRegistrar.class).in(Singleton.class);
        bind(PushMessageHandler.class).to(PushDispatcher.class);
    }

    /**
     * Singleton, so the platform check runs once per injector, and later changes in Play services
     * availability are not seen.
     */
    @Provides
    @Singleton
    public PushClient providePushClient(Context context) {
        PushClient pushClient;
        if (DeviceUtils.isAmazonDevice()) {
            pushClient = new AdmRegistrar();
        } else {
            boolean useGcm;
            // Check if google play services is available
            int errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
            // Any non-success code, recoverable or not, selects GcmRegistrationManager. For
            // example, SERVICE_VERSION_UPDATE_REQUIRED logs its message and sets useGcm to false.
            if (errorCode != ConnectionResult.SUCCESS) {
                // Recoverable codes only get a per-code log message; nothing is shown to the user.
                if (GooglePlayServicesUtil.isUserRecoverableError(errorCode)) {
                    switch (errorCode) {
                        case ConnectionResult.SERVICE_MISSING:
                            AppLog.logError(TAG, "Error using GooglePlayServices. Service missing.");
                            break;
                        case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                            AppLog.logError(TAG, "Error using GooglePlayServices. Service version update required.");
                            break;
                        case ConnectionResult.SERVICE_DISABLED:
                            AppLog.logError(TAG, "Error using GooglePlayServices. Service disabled.");
                            break;
                        case ConnectionResult.SERVICE_INVALID:
                            AppLog.logError(TAG, "Error using GooglePlayServices. Service invalid.");
                            break;
                        default:
                            AppLog.logError(TAG, "Error using GooglePlayServices. Error code: " + errorCode);
                            break;
                    }
                } else {
                    // An unrecoverable code means Play services cannot be used on this device at
                    // all.
                    AppLog.logError(TAG, "Error using GooglePlayServices. This device is not supported.");
                }
                useGcm = false;
            } else {
                useGcm = true;
            }
            if (useGcm) {
                pushClient = new GcmTokenRegistrar();
            } else {
                pushClient = new GcmRegistrationManager();
            }
        }
        return pushClient;
    }
}
