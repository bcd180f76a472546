package es.zalnetor.gconnect.networking.switcher;

import android.content.Context;

import es.zalnetor.gconnect.api.exceptions.ApiException;
import es.zalnetor.gconnect.api.models.DeviceUpdate;
import es.zalnetor.gconnect.api.service.ConnectAuthService;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.gconnect.util.DeviceInfo;

import javax.inject.Inject;

import roboguice.util.RoboAsyncTask;

/**
 * Task to update the push notification settings of the device.
 */
public class UpdateDeviceTask extends RoboAsyncTask<Void> {

    private static final String TAG = UpdateDeviceTask.class.getSimpleName();
    /**
     * One flag drives the inbound, missed and voicemail pushes together.
     */
    private boolean enable = false;

    @Inject private ConnectAuthService connectAuthService;
    @Inject private PreferenceStore userPreferences;
    @Inject private DeviceInfo deviceIdProvider;

    /**
     * Creates the task with the value for the inbound, missed and voicemail notifications.
     */
    public UpdateDeviceTask(Context context, boolean enable) {
        super(context);
        this.enable = enable;
    }

    /**
     * Method call to execute the update device service.
     * @return null.
     * @throws Exception
     */
    @Override
    public Void call() throws Exception {
        // Delegates so the same update can also be run directly through updateDevice().
        return updateDevice();
    }

    /**
     * Calls updateDevice service to update the
     * settings related to textNotification.
     * @return null.
     * @throws Exception
     */
    public Void updateDevice() throws Exception {
        AppLog.logInfo(TAG, "Update Device with enable " + this.enable);
        String deviceId = deviceIdProvider.getDeviceId();
        DeviceUpdate device = new DeviceUpdate();
        device.setPushInbound(this.enable);
        device.setPushMissed(this.enable);
        // SMS push follows the stored notification preference, not enable.
        device.setPushSms(this.userPreferences.isSmsNotificationEnabled());
        device.setPushVoicemail(this.enable);
        // Exceptions thrown here reach onException.
        this.connectAuthService.updateDevice(deviceId, device);
        return null;
    }

    /**
     * Logs an ApiException, any other exception is passed to onThrowable.
     * @param e exception thrown
     * @throws RuntimeException
     */
    @Override
    protected void onException(Exception e) throws RuntimeException {
        // An ApiException is logged with its error code and goes no further. Every other exception
        // is passed on to onThrowable.
        if (e instanceof ApiException) {
            ApiException ex = (ApiException) e;
            AppLog.logException(TAG, "Api exception updating textNotifications with code " + ex.getErrorCode(), ex);
        } else {
            onThrowable(e);
        }
    }
}
