/*
 * Tells the backend that the SIM has changed by sending the current MCC and MNC as a device
 * update. The update runs as a DeviceUpdateUseCase on the injected task runner. The service,
 * request queue and device info are handed to that use case, so the call returns without waiting
 * for the network.
 */
package es.zalnetor.gconnect.ani;

import es.zalnetor.gconnect.api.models.DeviceUpdate;
import es.zalnetor.gconnect.api.persistence.RequestQueue;
import es.zalnetor.gconnect.api.service.ConnectAuthService;
import es.zalnetor.gconnect.executors.TaskRunner;
import es.zalnetor.gconnect.executors.callbacks.EmptyCallback;
import es.zalnetor.gconnect.executors.callbacks.UseCaseRequest;
import es.zalnetor.gconnect.networking.sim.MccMnc;
import es.zalnetor.gconnect.networking.sim.SimInfoReader;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.gconnect.util.DeviceInfo;

import javax.inject.Inject;

public class SimDetailsUpdater {

    @Inject
    public SimDetailsUpdater(TaskRunner executor,
                             ConnectAuthService service,
                             RequestQueue requestQueue,
                             DeviceInfo systemInfo,
                             SimInfoReader simAuditor) {
        this.executor = executor;
        this.service = service;
        this.requestQueue = requestQueue;
        this.systemInfo = systemInfo;
        this.simAuditor = simAuditor;
    }

    /**
     * Reads MCC/MNC at call time, so it should run after the new SIM is readable. The
     * EmptyCallback discards the outcome, and the caller never sees success or failure.
     */
    public void notifySimChanged() {
        MccMnc mccMnc = simAuditor.getMccMnc();
        DeviceUpdate update = new DeviceUpdate();
        update.setSimDetails(mccMnc.getMcc(), mccMnc.getMnc());
        AppLog.logDebug(TAG, "notifying about sim changed");
        executor.execute(new UseCaseRequest<>(
                new DeviceUpdateUseCase(service, systemInfo, requestQueue), update),
            new EmptyCallback());
    }

    private final TaskRunner executor;
    private final ConnectAuthService service;
    private final RequestQueue requestQueue;
    private final DeviceInfo systemInfo;
    private final SimInfoReader simAuditor;

    private static final String TAG = SimDetailsUpdater.class.getSimpleName();

    /**
     * Exposes the private TAG to callers in Kotlin-style static form.
     */
    public static final Companion Companion = new Companion();
    public static final class Companion {
        private Companion() {
        }


        public final String getTag() {
            return TAG;
        }
    }
}
