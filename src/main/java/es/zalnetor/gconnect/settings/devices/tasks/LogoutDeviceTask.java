package es.zalnetor.gconnect.settings.devices.tasks;

import android.content.Context;

import es.zalnetor.gconnect.api.exceptions.ApiException;
import es.zalnetor.gconnect.api.service.ConnectAuthService;
import es.zalnetor.gconnect.settings.SettingsView;
import es.zalnetor.gconnect.util.AppLog;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import roboguice.util.RoboAsyncTask;

/**
 * Logs out the device with the given id. It reports completion through
 * UpdateDeviceLabelCallback.onLabelUpdated, which is called from onFinally, so it runs after both
 * success and failure.
 */
public class LogoutDeviceTask extends RoboAsyncTask {

    /**
     * The tag for logging
     */
    public static final String TAG = LogoutDeviceTask.class.getName();

    @Inject
    private ConnectAuthService authService;

    @Inject
    private SettingsView settingsNavigator;

    private String deviceId;

    /**
     * Held weakly so the task does not keep the caller alive. If the callback is collected,
     * nothing is notified.
     */
    private WeakReference<UpdateDeviceLabelTask.UpdateDeviceLabelCallback> callbackRef;

    /**
     * Creates a LogoutDeviceTask.
     *
     * @param context  The context.
     * @param callback A callback to return the result.
     * @param deviceId The id of the device to log out.
     */
    public LogoutDeviceTask(Context context, UpdateDeviceLabelTask.UpdateDeviceLabelCallback callback, String deviceId) {
        super(context);
        this.deviceId = deviceId;
        this.callbackRef = new WeakReference<>(callback);

    }

    @Override
    public Void call() throws Exception {
        // The id is passed through as given, with no null or empty check here.
        authService.logoutDevice(deviceId);
        return null;
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        // Log errors during the devices unregistration
        AppLog.logException(TAG, e.getMessage(), e);
        // Show error in the view
        if (e instanceof ApiException) {
            settingsNavigator.handleApiException((ApiException) e);
        }
    }

    @Override
    protected void onFinally() {
        super.onFinally();

        UpdateDeviceLabelTask.UpdateDeviceLabelCallback callback = callbackRef.get();
        if (callback != null) {
            callback.onLabelUpdated();
        }
    }
}
