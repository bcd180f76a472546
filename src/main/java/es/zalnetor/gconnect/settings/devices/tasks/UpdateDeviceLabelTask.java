/*
 * Renames the current device on the server in the background. call() wraps the label in a
 * DeviceUpdate and sends it for the id that DeviceInfo reports. onException logs the failure and
 * passes API errors to the settings view. onFinally then notifies the caller's callback, whether
 * or not the update succeeded. The callback is held through a WeakReference, so the task does not
 * keep its caller alive.
 */
package es.zalnetor.gconnect.settings.devices.tasks;

import android.content.Context;

import es.zalnetor.gconnect.api.exceptions.ApiException;
import es.zalnetor.gconnect.api.models.DeviceUpdate;
import es.zalnetor.gconnect.api.service.ConnectAuthService;
import es.zalnetor.gconnect.settings.SettingsView;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.gconnect.util.DeviceInfo;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import roboguice.util.RoboAsyncTask;

public class UpdateDeviceLabelTask extends RoboAsyncTask {

    /**
     * The tag for logging
     */
    public static final String updateLabel = UpdateDeviceLabelTask.class.getName();

    /**
     * The callback interface.
     */
    public interface UpdateDeviceLabelCallback {
        /**
         * Called once the task has finished, after success and after failure alike, so an
         * implementer should reload state rather than assume the label changed.
         */
        void onLabelUpdated();
    }

    @Inject
    private ConnectAuthService authService;

    @Inject
    private SettingsView settingsNavigator;

    @Inject
    private DeviceInfo deviceIdProvider;

    private String label;

    private WeakReference<UpdateDeviceLabelCallback> callbackRef;

    /**
     * Creates a UpdateDeviceLabelTask.
     *
     * @param context  The context.
     * @param callback A callback to return the result.
     * @param label    The label to update.
     */
    public UpdateDeviceLabelTask(Context context, UpdateDeviceLabelCallback callback, String label) {
        super(context);
        this.label = label;
        this.callbackRef = new WeakReference<>(callback);

    }

    @Override
    public Void call() throws Exception {
        DeviceUpdate deviceUpdate = new DeviceUpdate();
        deviceUpdate.setLabel(label);
        // The device id is read from DeviceInfo at run time, so this task only updates the device
        // it runs on.
        authService.updateDevice(deviceIdProvider.getDeviceId(), deviceUpdate);
        return null;
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        // Log errors during the updating of devices labels
        AppLog.logException(updateLabel, e.getMessage(), e);
        // Show error in the view
        if (e instanceof ApiException) {
            settingsNavigator.handleApiException((ApiException) e);
        }
    }

    @Override
    protected void onFinally() {
        super.onFinally();

        UpdateDeviceLabelCallback callback = callbackRef.get();
        // Null when the caller has already been garbage collected, in which case nobody is
        // notified.
        if (callback != null) {
            callback.onLabelUpdated();
        }
    }
}
