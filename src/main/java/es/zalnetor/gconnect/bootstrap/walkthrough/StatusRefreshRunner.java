/*
 * Pairs the injected StatusRefreshTask with a TaskRunner, so callers only supply the
 * ResultListener that receives the task's active flag.
 */
package es.zalnetor.gconnect.bootstrap.walkthrough;

import es.zalnetor.gconnect.executors.ResultListener;
import es.zalnetor.gconnect.executors.TaskRunner;

import javax.inject.Inject;

public final class StatusRefreshRunner {

    private final TaskRunner executor;
    private final StatusRefreshTask task;

    @Inject
    public StatusRefreshRunner(TaskRunner executor, StatusRefreshTask task) {
        this.executor = executor;
        this.task = task;
    }

    public void execute(ResultListener<Boolean> callback) {
        executor.execute(task, callback);
    }

}
