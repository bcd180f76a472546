package es.zalnetor.gconnect.executors.tasks;

import es.zalnetor.gconnect.executors.LifecycleCallback;
import es.zalnetor.gconnect.executors.Work;

import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Asynchronous task that uses a {@link LifecycleCallback} to not only communicate task completion
 * but also the start and the end of its execution in the main (UI) thread. Note that in order to
 * thwart memory leaks, the callback is held as a {@link java.lang.ref.WeakReference}. As a result,
 * when a client dies executing a {@code ListenerTask} (i.e., device rotation on start/end of a
 * task), it shall stop notifying its completion but the task's execution shall continue.
 *
 * @param <T> the task's result type
 */
public final class LifecycleListenerTask<T> extends ListenerTask<LifecycleCallback<T>, T> {

    public LifecycleListenerTask(Executor executor, Work<T> work, Map<Work, ListenerTask> pendingTasks, LifecycleCallback<T> callback) {
        super(executor, work, pendingTasks, callback);
    }

    @Override
    protected final void onPreExecute() throws Exception {
        LifecycleCallback<T> callback = getListener();
        if (!checkListener(callback, "cannot call back pre-execution")) {
            callback.onPreExecute();
        }
    }

    @Override
    protected final void onFinally() throws RuntimeException {
        LifecycleCallback<T> callback = getListener();
        if (!checkListener(callback, "cannot call back post-execution")) {
            callback.onPostExecute();
        }
    }
}
