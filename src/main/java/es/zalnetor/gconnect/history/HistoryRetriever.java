/*
 * Both entry points share the syncing flag. compareAndSet claims it, and it is released by the
 * listener for asynchronous runs or by the finally block for synchronous ones. Every run uses the
 * same task instance, which is what cancelHistory targets, and cancelHistory never touches the
 * flag.
 */
package es.zalnetor.gconnect.history;

import es.zalnetor.gconnect.executors.ResultListener;
import es.zalnetor.gconnect.executors.TaskRunner;
import es.zalnetor.gconnect.executors.Work;
import es.zalnetor.gconnect.executors.callbacks.UseCaseRequest;
import es.zalnetor.gconnect.util.AppLog;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Runs the history sync use case, discarding requests while one is in progress.
 */
@Singleton
public class HistoryRetriever {

    private static final String TAG = HistoryRetriever.class.getSimpleName();

    private final TaskRunner executor;
    private final Work<Void> task;
    private final AtomicBoolean syncing = new AtomicBoolean(false);

    private final ResultListener<Void> historyCallback = new ResultListener<Void>() {
        @Override
        public final void onSuccess(Void result) {
            AppLog.logVerbose(TAG, "async history request successfully completed");
            syncing.set(false);
        }

        @Override
        public final void onException(Exception exception) {
            AppLog.logException(TAG, "error on async history request", exception);
            syncing.set(false);
        }
    };

    @Inject
    public HistoryRetriever(TaskRunner executor, HistorySyncUseCase useCase) {
        this.executor = executor;
        // The use case is wrapped once with a null parameter, which HistorySyncUseCase casts to
        // Void.
        this.task = new UseCaseRequest<>(useCase, null);
    }

    /**
     * Get recent history from server
     */
    public void retrieveHistoryAsync() {
        AppLog.logWithArgs(TAG, "asyncRetrieveHistory");
        // compareAndSet makes the check and the claim one atomic step, so two concurrent callers
        // cannot both start a sync.
        if (!syncing.compareAndSet(false, true)) {
            AppLog.logWithArgs(TAG, "already syncing, discarding new request");
        } else {
            executor.execute(task, historyCallback);
        }
    }

    /**
     * Get recent history from server
     */
    public void retrieveHistorySync() {
        AppLog.logWithArgs(TAG, "syncRetrieveHistory");
        if (!syncing.compareAndSet(false, true)) {
            AppLog.logWithArgs(TAG, "already syncing, discarding new request");
        } else {
            try {
                // Runs on the calling thread; failures are only logged, and the flag is cleared
                // whatever happens.
                task.call();
            } catch (Exception e) {
                AppLog.logException(TAG, "Error syncing history", e);
            } finally {
                syncing.set(false);
            }
        }
    }

    public void cancelHistory() {
        AppLog.logWithArgs(TAG, "cancelGetHistory");
        executor.cancel(task);
    }

}
