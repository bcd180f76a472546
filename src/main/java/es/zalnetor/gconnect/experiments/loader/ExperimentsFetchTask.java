/*
 * Work unit that fetches the experiments response from ResourcesService; ExperimentsLoader pairs
 * it with ExperimentsFetchCallback.
 */
package es.zalnetor.gconnect.experiments.loader;

import es.zalnetor.gconnect.api.models.experiments.ExperimentsResponse;
import es.zalnetor.gconnect.api.service.ResourcesService;
import es.zalnetor.gconnect.executors.Work;

import javax.inject.Inject;

public final class ExperimentsFetchTask implements Work<ExperimentsResponse> {

    private final ResourcesService resourcesService;

    @Inject
    public ExperimentsFetchTask(ResourcesService resourcesService) {
        this.resourcesService = resourcesService;
    }

    @Override
    public ExperimentsResponse call() throws Exception {
        return fetchExperiments();
    }

    /**
     * Returns the service result as is; exceptions propagate to the runner.
     */
    public ExperimentsResponse fetchExperiments() throws Exception {
        return resourcesService.experiments();
    }
}
