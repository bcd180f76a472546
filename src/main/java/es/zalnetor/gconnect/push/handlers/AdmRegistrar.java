package es.zalnetor.gconnect.push.handlers;

import android.content.Context;
import android.text.TextUtils;

import com.amazon.device.messaging.ADM;

import es.zalnetor.gconnect.push.PushClient;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;

public class AdmRegistrar implements PushClient {

    private static final String TAG = AdmRegistrar.class.getName();

    /**
     * Checked on every call, not cached. A missing class means ADM is unusable on this device; it
     * is logged, not thrown.
     */
    private static boolean isAdmAvailable() {
        boolean ret = true;
        try {
            // ADM can only be used when its SDK class is present on the device
            Class.forName("com.amazon.device.messaging.a");
        } catch (ClassNotFoundException e) {
            AppLog.logException(TAG, "ADM not available: ", e);
            ret = false;
        }
        return ret;
    }

    public AdmRegistrar() {
    }

    @Override
    public void register(Context context, PreferenceStore preferences) {

        if (isAdmAvailable()) {
            try {
                ADM mADM = new ADM(context);
                // Registers when ADM holds no id or the app has no stored push token, so an id
                // unknown to the app is requested again.
                if (mADM.getRegistrationId() == null || TextUtils.isEmpty(preferences.getPushToken())) {
                    // register to the amazon push service
                    mADM.startRegister();
                }
            } catch (Exception e) {
                // Any ADM failure is only logged; registration is not retried here.
                AppLog.logException(TAG, "Error loading ADM ", e);
            }
        } else {
            AppLog.logInfo(TAG, "Unable to register to the Service. ADM is not available");
        }
    }

    @Override
    public void initialize(Context context) {

        if (isAdmAvailable()) {
            try {
                ADM mADM = new ADM(context);
                // Unregisters only when ADM still holds an id.
                if (mADM.getRegistrationId() != null) {
                    // unregister from the amazon push service
                    mADM.startUnregister();
                }
            } catch (Exception e) {
                AppLog.logException(TAG, "Error unregistering from ADM ", e);
            }
        } else {
            AppLog.logInfo(TAG, "Unable to unregister from the Service. ADM is not available");
        }
    }
}
