package es.zalnetor.gconnect.settings.devices.tasks;

import android.content.Context;
import android.text.TextUtils;

import es.zalnetor.gconnect.api.exceptions.ApiException;
import es.zalnetor.gconnect.api.models.UserInfo;
import es.zalnetor.gconnect.api.service.ConnectAuthService;
import es.zalnetor.gconnect.settings.SettingsView;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.gconnect.util.DeviceInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import roboguice.util.RoboAsyncTask;

/**
 * Fetches the account's devices, drops those without an id and sorts the rest. The listener is
 * called from onFinally, so it also fires after a failure, then with whatever list the field holds
 * at that point.
 */
public class LoadDevicesTask extends RoboAsyncTask {

    public static final String loadDevices = LoadDevicesTask.class.getName();

    /**
     * Interface to delegate the return of the result.
     */
    public interface LoadDevicesListener {
        void onDevicesLoaded(List<UserInfo.Device> devices);
    }

    @Inject
    private ConnectAuthService authService;

    @Inject
    private SettingsView settingsNavigator;

    @Inject
    private DeviceInfo deviceIdProvider;

    private List<UserInfo.Device> devices = new ArrayList<>();

    private WeakReference<LoadDevicesListener> listenerRef;

    /**
     * Order: the current device first, then devices with a date, newest first, then those without
     * a date. If only the second device lacks a date, the initial -1 keeps the first ahead.
     */
    private Comparator<? super UserInfo.Device> deviceComparator = new Comparator<UserInfo.Device>() {
        @Override
        public int compare(UserInfo.Device firstDevice, UserInfo.Device secondDevice) {
            int result = -1;

            // The current device must be at the top of the list
            if (firstDevice.getDeviceId() != null && firstDevice.getDeviceId().equalsIgnoreCase(deviceIdProvider.getDeviceId())) {
                result = (secondDevice.getDeviceId() != null && secondDevice.getDeviceId().equalsIgnoreCase(deviceIdProvider.getDeviceId())) ? 0 : -1;
            } else if (secondDevice.getDeviceId() != null && secondDevice.getDeviceId().equalsIgnoreCase(deviceIdProvider.getDeviceId())) {
                result = 1;
            } else if (firstDevice.getUpdatedAt() == null) {
                // When there is no date, select as less actual.
                result = secondDevice.getUpdatedAt() == null ? 0 : 1;
            } else if (secondDevice.getUpdatedAt() != null) {
                // If there is a date to compare, order older last
                result = secondDevice.getUpdatedAt().compareTo(firstDevice.getUpdatedAt());
            }

            return result;
        }
    };


    /**
     * The constructor of the task.
     *
     * @param context  The context.
     * @param listener The delegate to return the result.
     */
    public LoadDevicesTask(Context context, LoadDevicesListener listener) {
        super(context);
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public Void call() throws Exception {
        List<UserInfo.Device> tempList = new ArrayList<>();
        devices = authService.getDevices();

        // Delete odd devices (without deviceId)
        for (UserInfo.Device device : devices) {
            if (TextUtils.isEmpty(device.getDeviceId())) {
                tempList.add(device);
            }
        }
        // Removal happens after the loop because removing from the list inside a for-each over it
        // would throw ConcurrentModificationException.
        devices.removeAll(tempList);

        // Sort the list applying the comparator
        Collections.sort(devices, deviceComparator);
        return null;
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        // Log errors during the loading of devices
        AppLog.logException(loadDevices, e.getMessage(), e);
        // Show error in the view
        if (e instanceof ApiException) {
            settingsNavigator.handleApiException((ApiException) e);
        }
    }

    @Override
    protected void onFinally() {
        super.onFinally();
        // Held weakly so the task does not keep the caller alive. If the listener is already
        // collected, the result is dropped.
        LoadDevicesListener listener = listenerRef.get();
        if (listener != null) {
            listener.onDevicesLoaded(devices);
        }
    }

}
