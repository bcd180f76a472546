/*
 * Sends a device update for this device's id to the auth service, as a Work unit whose call() runs
 * the request on the calling thread and returns nothing.
 */
package es.zalnetor.gconnect.platform;

import es.zalnetor.gconnect.api.models.DeviceUpdate;
import es.zalnetor.gconnect.api.service.ConnectAuthService;
import es.zalnetor.gconnect.executors.Work;
import es.zalnetor.gconnect.util.DeviceInfo;

import javax.inject.Inject;

/**
 * Task for updating the device; performs the update synchronously.
 */
public final class DeviceUpdateTask implements Work<Void> {

    private final ConnectAuthService authService;

    private final DeviceInfo deviceIdProvider;

    @Override
    public final Void call() throws Exception {
        return updateDevice();
    }

    @Inject
    public DeviceUpdateTask(ConnectAuthService authService, DeviceInfo deviceIdProvider) {
        this.authService = authService;
        this.deviceIdProvider = deviceIdProvider;
    }

    public final Void updateDevice() throws Exception {
        // A new DeviceUpdate is sent on each call, keyed by the id from DeviceInfo.
        DeviceUpdate update = new DeviceUpdate();
        authService.updateDevice(deviceIdProvider.getDeviceId(), update);
        // Void result; any exception from the service reaches the caller of call().
        return null;
    }
}
