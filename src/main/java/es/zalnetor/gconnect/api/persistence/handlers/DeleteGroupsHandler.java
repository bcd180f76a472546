/*
 * Replays a stored DeleteRemoteGroups request by running a new DeleteRemoteGroupsUseCase on the
 * task runner, with the request's group id list as input. The use case gets the groups service and
 * the shared RequestQueue. Its result goes to an EmptyCallback, so nothing here reports back to
 * the queue.
 */
package es.zalnetor.gconnect.api.persistence.handlers;

import es.zalnetor.gconnect.api.persistence.AbstractApiRequestHandler;
import es.zalnetor.gconnect.api.persistence.RequestQueue;
import es.zalnetor.gconnect.api.persistence.requests.DeleteRemoteGroups;
import es.zalnetor.gconnect.api.service.GroupsManagementService;
import es.zalnetor.gconnect.conversation.usecase.delete.DeleteRemoteGroupsUseCase;
import es.zalnetor.gconnect.executors.TaskRunner;
import es.zalnetor.gconnect.executors.callbacks.EmptyCallback;
import es.zalnetor.gconnect.executors.callbacks.UseCaseRequest;

public class DeleteGroupsHandler extends AbstractApiRequestHandler<DeleteRemoteGroups> {

    private final TaskRunner executor;
    private final GroupsManagementService service;
    private final RequestQueue pendingRequest;

    public DeleteGroupsHandler(TaskRunner executor, GroupsManagementService service,
            RequestQueue pendingRequest) {
        this.executor = executor;
        this.service = service;
        this.pendingRequest = pendingRequest;
    }

    @Override
    public void handle(DeleteRemoteGroups request) {
        // A new use case is built for each retry, so no state carries over between replays.
        DeleteRemoteGroupsUseCase deleteUseCase = new DeleteRemoteGroupsUseCase(service, pendingRequest);
        UseCaseRequest useCaseRequest = new UseCaseRequest(deleteUseCase, request.groupIdList());
        executor.execute(useCaseRequest, new EmptyCallback());
    }

}
