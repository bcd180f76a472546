/*
 * Fetches the environment list from the remote resources API, converts each entry with the shared
 * mapper, and hands the whole list to the store, which persists it and reapplies a selection. An
 * ApiException from the remote call propagates before the store is touched, so stored environments
 * stay as they were.
 */
package es.zalnetor.gconnect.bootstrap.country;

import es.zalnetor.gconnect.api.adapters.ResourcesAdapter;
import es.zalnetor.gconnect.api.exceptions.ApiException;
import es.zalnetor.gconnect.api.models.ApiEnvironment;
import es.zalnetor.gconnect.util.AppLog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DefaultEnvironmentRefresher implements EnvironmentRefresher {
    private static final String TAG = EnvironmentRefresher.class.getSimpleName();

    @Inject
    private ResourcesAdapter resourcesAdapter;

    @Inject
    private EnvironmentStore store;

    @Inject
    private EnvironmentMapper mapper;

    @Override
    public void refresh() throws ApiException {
        AppLog.logWithArgs(TAG, "update");
        List<ApiEnvironment> remoteEnvironments = resourcesAdapter.create().environments();
        List<EnvironmentInfo> environments = new ArrayList<>();
        for (ApiEnvironment env : remoteEnvironments) {
            environments.add(mapper.toEnvironmentInfo(env));
        }

        store.saveEnvironments(environments);
    }
}
