/*
 * Starts an experiments download by passing the injected ExperimentsFetchTask and
 * ExperimentsFetchCallback to TaskRunner.
 */
package es.zalnetor.gconnect.experiments.loader;

import es.zalnetor.gconnect.api.models.experiments.ExperimentsResponse;
import es.zalnetor.gconnect.executors.ResultListener;
import es.zalnetor.gconnect.executors.TaskRunner;
import es.zalnetor.gconnect.executors.Work;

import javax.inject.Inject;

public final class ExperimentsLoader {

    private final TaskRunner taskExecutor;

    private final Work<ExperimentsResponse> fetchTask;

    private final ResultListener<ExperimentsResponse> callback;

    @Inject
    public ExperimentsLoader(TaskRunner taskExecutor, ExperimentsFetchTask fetchTask,
            ExperimentsFetchCallback callback) {
        this.taskExecutor = taskExecutor;
        this.fetchTask = fetchTask;
        this.callback = callback;
    }

    public void load() {
        // Each call submits the same task instance again; nothing here prevents overlapping loads.
        taskExecutor.execute(fetchTask, callback);
    }
}
