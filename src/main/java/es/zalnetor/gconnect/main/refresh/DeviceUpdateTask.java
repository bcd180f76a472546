/*
 * Background Work that keeps the backend's push-SMS flag for this device in line with the local
 * SMS settings. RefreshManager queues it on its TaskRunner next to RefreshTask when a refresh is
 * stale. call delegates to syncSmsSetting, which runs the default-SMS check and reads the stored
 * preferences. It may switch the SMS notification preference on, and it sends a DeviceUpdate only
 * when the computed value differs from the stored push flag.
 */
package es.zalnetor.gconnect.main.refresh;

import es.zalnetor.gconnect.ani.DefaultSmsPromotion;
import es.zalnetor.gconnect.api.models.DeviceUpdate;
import es.zalnetor.gconnect.api.service.ConnectAuthService;
import es.zalnetor.gconnect.executors.Work;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.DeviceInfo;

import javax.inject.Inject;

/**
 * <p>{@link Work} used by {@link RefreshManager} to perform some tasks on background.</p>
 *
 * @see RefreshManager#refreshIfStale()
 */
public final class DeviceUpdateTask implements Work {

    private final PreferenceStore preferences;

    private final ConnectAuthService authService;
    private final DeviceInfo deviceIdProvider;
    private final DefaultSmsPromotion smsCapability;

    @Inject
    public DeviceUpdateTask(PreferenceStore preferences, ConnectAuthService authService, DeviceInfo deviceIdProvider, DefaultSmsPromotion smsCapability) {
        this.preferences = preferences;
        this.authService = authService;
        this.deviceIdProvider = deviceIdProvider;
        this.smsCapability = smsCapability;
    }

    @Override
    public Void call() throws Exception {
        return syncSmsSetting();
    }

    public Void syncSmsSetting() throws Exception {


        boolean isDefaultSms = smsCapability.checkDefaultSms();
        // The value to push is true if the app is the default SMS app or SMS notifications are
        // enabled; e.g. default false and preference true gives true.
        boolean pushSmsValue = isDefaultSms || preferences.isSmsNotificationEnabled();

        // Being the default SMS app forces the stored SMS notification preference on.
        if (isDefaultSms && !preferences.isSmsNotificationEnabled()) {
            preferences.setSmsNotificationEnabled(true);
        }

        // Only a mismatch with the stored push notification flag triggers the backend call; e.g.
        // push flag true and computed value true sends nothing.
        if (preferences.isPushNotificationEnabled() != pushSmsValue) {

            DeviceUpdate update = new DeviceUpdate();
            update.setPushSms(pushSmsValue);
            authService.updateDevice(deviceIdProvider.getDeviceId(), update);
        }

        return null;
    }

}
