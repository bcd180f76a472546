/*
 * Replays a stored SimDetailsUpdate request by running a new DeviceUpdateUseCase on the task
 * runner. The device update carried by the request is the input, and an EmptyCallback takes the
 * result. The use case is built from the auth service, the DeviceInfo source and the shared
 * RequestQueue, all injected once through ApiRequestHandlerSelector.
 */
package es.zalnetor.gconnect.api.persistence.handlers;

import es.zalnetor.gconnect.ani.DeviceUpdateUseCase;
import es.zalnetor.gconnect.api.persistence.AbstractApiRequestHandler;
import es.zalnetor.gconnect.api.persistence.RequestQueue;
import es.zalnetor.gconnect.api.persistence.requests.SimDetailsUpdate;
import es.zalnetor.gconnect.api.service.ConnectAuthService;
import es.zalnetor.gconnect.executors.TaskRunner;
import es.zalnetor.gconnect.executors.callbacks.EmptyCallback;
import es.zalnetor.gconnect.executors.callbacks.UseCaseRequest;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.gconnect.util.DeviceInfo;

public class SimDetailsUpdateHandler extends AbstractApiRequestHandler<SimDetailsUpdate> {

    private static final String TAG = SimDetailsUpdateHandler.class.getSimpleName();

    private final ConnectAuthService connectAuthService;
    private final DeviceInfo systemInfo;
    private final RequestQueue pendingRequest;
    private final TaskRunner executor;

    public SimDetailsUpdateHandler(TaskRunner executor,
            ConnectAuthService connectAuthService,
            DeviceInfo systemInfo, RequestQueue pendingRequest) {
        this.connectAuthService = connectAuthService;
        this.systemInfo = systemInfo;
        this.pendingRequest = pendingRequest;
        this.executor = executor;
    }

    @Override
    public void handle(SimDetailsUpdate request) {
        AppLog.logDebug(TAG, "invoking device update following a pending request");
        DeviceUpdateUseCase deviceUpdateUseCase = new DeviceUpdateUseCase(
                connectAuthService,
                systemInfo, pendingRequest);
        // The input is the update stored in the request when it was queued, while DeviceInfo
        // reaches the use case as a separate dependency.
        UseCaseRequest useCaseRequest = new UseCaseRequest(deviceUpdateUseCase,
                request.getDeviceUpdate());
        executor.execute(useCaseRequest, new EmptyCallback());
    }

}
