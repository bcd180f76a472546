/*
 * Replays a stored MasterDeviceCheck request by submitting a new MasterDeviceCheckUseCase to the
 * task runner. Unlike the other handlers, it delivers the result to the injected
 * MasterDeviceCheckCallback. That is a single instance passed in through
 * ApiRequestHandlerSelector, so every replayed check reports to the same listener. The use case
 * also receives the shared RequestQueue.
 */
package es.zalnetor.gconnect.api.persistence.handlers;

import es.zalnetor.gconnect.ani.MasterDeviceCheckCallback;
import es.zalnetor.gconnect.ani.MasterDeviceCheckUseCase;
import es.zalnetor.gconnect.api.persistence.AbstractApiRequestHandler;
import es.zalnetor.gconnect.api.persistence.RequestQueue;
import es.zalnetor.gconnect.api.persistence.requests.MasterDeviceCheck;
import es.zalnetor.gconnect.api.service.MasterDeviceCheckService;
import es.zalnetor.gconnect.executors.TaskRunner;
import es.zalnetor.gconnect.executors.callbacks.UseCaseRequest;
import es.zalnetor.gconnect.util.AppLog;

public class MasterDeviceCheckHandler extends AbstractApiRequestHandler<MasterDeviceCheck> {

    private static final String TAG = MasterDeviceCheckHandler.class.getSimpleName();
    private final MasterDeviceCheckService masterDeviceCheckService;
    private final MasterDeviceCheckCallback masterDeviceCheckListener;
    private final TaskRunner executor;
    private final RequestQueue pendingRequest;

    public MasterDeviceCheckHandler(TaskRunner executor,
            MasterDeviceCheckService masterDeviceCheckService,
            MasterDeviceCheckCallback masterDeviceCheckListener, RequestQueue pendingRequest) {
        this.masterDeviceCheckService = masterDeviceCheckService;
        this.masterDeviceCheckListener = masterDeviceCheckListener;
        this.executor = executor;
        this.pendingRequest = pendingRequest;
    }

    @Override
    public void handle(MasterDeviceCheck request) {
        AppLog.logDebug(TAG, "requesting master device message verification following a pending request");
        MasterDeviceCheckUseCase useCase = new MasterDeviceCheckUseCase(masterDeviceCheckService, pendingRequest);
        // The request's own content is not read; the use case is started with null as its input.
        UseCaseRequest useCaseRequest = new UseCaseRequest(useCase, null);
        // The callback here is not an EmptyCallback, so the listener's handling runs once for each
        // replay.
        executor.execute(useCaseRequest, masterDeviceCheckListener);
    }

}
