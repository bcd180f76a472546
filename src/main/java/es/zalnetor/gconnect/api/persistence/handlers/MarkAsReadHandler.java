/*
 * Replays a stored MarkAsRead request by submitting a new MarkAsReadUseCase to the task runner,
 * with the request's uuids as input and an EmptyCallback receiving the result. The use case is
 * given the auth service and the shared RequestQueue, and nothing in this handler waits for or
 * inspects the outcome.
 */
package es.zalnetor.gconnect.api.persistence.handlers;

import es.zalnetor.gconnect.api.persistence.AbstractApiRequestHandler;
import es.zalnetor.gconnect.api.persistence.RequestQueue;
import es.zalnetor.gconnect.api.persistence.requests.MarkAsRead;
import es.zalnetor.gconnect.api.service.ConnectAuthService;
import es.zalnetor.gconnect.conversation.delete.MarkAsReadUseCase;
import es.zalnetor.gconnect.executors.TaskRunner;
import es.zalnetor.gconnect.executors.callbacks.EmptyCallback;
import es.zalnetor.gconnect.executors.callbacks.UseCaseRequest;

public class MarkAsReadHandler extends AbstractApiRequestHandler<MarkAsRead> {

    private final TaskRunner executor;
    private final ConnectAuthService service;
    private final RequestQueue pendingRequest;

    public MarkAsReadHandler(TaskRunner executor, ConnectAuthService service,
            RequestQueue pendingRequest) {
        this.executor = executor;
        this.service = service;
        this.pendingRequest = pendingRequest;
    }

    @Override
    public void handle(MarkAsRead request) {
        // Built fresh on each call from the handler's injected service and queue.
        MarkAsReadUseCase readUseCase = new MarkAsReadUseCase(service, pendingRequest);
        UseCaseRequest useCaseRequest = new UseCaseRequest(readUseCase, request.uuids());
        executor.execute(useCaseRequest, new EmptyCallback());
    }

}
