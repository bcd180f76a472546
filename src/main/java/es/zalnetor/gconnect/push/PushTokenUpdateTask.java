/*
 * Background task that sends a push token to the server as this device's update, and stores it in
 * preferences once the server call returns.
 */
package es.zalnetor.gconnect.push;

import android.content.Context;

import es.zalnetor.gconnect.api.models.DeviceUpdate;
import es.zalnetor.gconnect.api.service.ConnectAuthService;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.gconnect.util.DeviceInfo;

import javax.inject.Inject;

import roboguice.util.RoboAsyncTask;

/**
 * Class to execute push token update.
 */
public class PushTokenUpdateTask extends RoboAsyncTask<Void> {

    private static final String TAG = PushTokenUpdateTask.class.getName();

    @Inject
    private ConnectAuthService userService;
    @Inject
    private DeviceInfo deviceInfo;
    @Inject
    private PreferenceStore preferenceStore;

    /**
     * The token the task sends and then saves, fixed at construction.
     */
    private final String token;

    public PushTokenUpdateTask(Context context, String token) {
        super(context);
        this.token = token;
    }

    @Override
    public Void call() throws Exception {
        DeviceUpdate deviceUpdate = new DeviceUpdate();
        deviceUpdate.setPushToken(this.token);
        // The token is stored only after this call returns. If the call throws, the saved token
        // stays unchanged and the exception reaches onException.
        userService.updateDevice(deviceInfo.getDeviceId(), deviceUpdate);
        preferenceStore.setPushToken(this.token);
        return null;
    }

    @Override
    protected void onException(Exception exception) throws RuntimeException {
        // Keeps the base task's handling before logging the failure.
        super.onException(exception);
        AppLog.logException(TAG, "Error updating push token", exception);
    }
}
