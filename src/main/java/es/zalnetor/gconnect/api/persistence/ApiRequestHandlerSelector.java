/*
 * Maps each queued request type to the handler that replays it. All four handlers are built once
 * here from injected services, so they share one executor and one RequestQueue. RequestQueueImpl
 * asks select for a handler for each stored request and calls retry on it. Lookups use the
 * request's exact runtime class, so a subclass of a registered request type is not matched. Any
 * type with no entry falls through to a handler that ignores the request.
 */
package es.zalnetor.gconnect.api.persistence;

import es.zalnetor.gconnect.ani.MasterDeviceCheckCallback;
import es.zalnetor.gconnect.api.persistence.handlers.DeleteGroupsHandler;
import es.zalnetor.gconnect.api.persistence.handlers.MarkAsReadHandler;
import es.zalnetor.gconnect.api.persistence.handlers.MasterDeviceCheckHandler;
import es.zalnetor.gconnect.api.persistence.handlers.SimDetailsUpdateHandler;
import es.zalnetor.gconnect.api.persistence.requests.DeleteRemoteGroups;
import es.zalnetor.gconnect.api.persistence.requests.MarkAsRead;
import es.zalnetor.gconnect.api.persistence.requests.MasterDeviceCheck;
import es.zalnetor.gconnect.api.persistence.requests.SimDetailsUpdate;
import es.zalnetor.gconnect.api.service.ConnectAuthService;
import es.zalnetor.gconnect.api.service.GroupsManagementService;
import es.zalnetor.gconnect.api.service.MasterDeviceCheckService;
import es.zalnetor.gconnect.executors.TaskRunner;
import es.zalnetor.gconnect.util.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class ApiRequestHandlerSelector {

    /**
     * Keyed by concrete request class; filled only in the constructor and only read afterwards.
     */
    private final Map<Class<? extends ApiRequest>, ApiRequestHandler> selectorMap = new HashMap<>();

    @Inject public ApiRequestHandlerSelector(TaskRunner executor, ConnectAuthService connectAuthService,
            RequestQueue pendingRequest, GroupsManagementService groupsManagementService,
            MasterDeviceCheckService masterDeviceCheckService,
            MasterDeviceCheckCallback masterDeviceCheckCallback, DeviceInfo deviceInfo) {
        selectorMap.put(MarkAsRead.class, new MarkAsReadHandler(executor, connectAuthService, pendingRequest));
        selectorMap.put(DeleteRemoteGroups.class,
                new DeleteGroupsHandler(executor, groupsManagementService, pendingRequest));
        selectorMap.put(MasterDeviceCheck.class,
                new MasterDeviceCheckHandler(executor, masterDeviceCheckService,
                        masterDeviceCheckCallback, pendingRequest));
        selectorMap.put(SimDetailsUpdate.class,
                new SimDetailsUpdateHandler(executor, connectAuthService, deviceInfo, pendingRequest));
    }

    public ApiRequestHandler select(ApiRequest request) {
        ApiRequestHandler defaultHandler = new NullApiHandler();
        // getClass gives the exact runtime type. For example, a MarkAsRead instance maps to
        // MarkAsReadHandler, whose cast to MarkAsRead inside retry then always holds because the
        // key pins the type.
        ApiRequestHandler selectedHandler = selectorMap.get(request.getClass());
        return selectedHandler == null ? defaultHandler : selectedHandler;
    }

    static class NullApiHandler implements ApiRequestHandler {

        @Override public void retry(ApiRequest request) {
            // requests without a registered handler are dropped
        }
    }
}
