package es.zalnetor.gconnect.executors;

import android.os.Handler;
import android.os.Looper;

import es.zalnetor.gconnect.executors.tasks.LifecycleListenerTask;
import es.zalnetor.gconnect.executors.tasks.ListenerTask;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Executes {@link Work} using {@link ListenerTask} delegates to invoke a {@link ResultListener}.
 * <p>
 * Subsequent tasks replace their result callbacks with old homonymous work. If a listener has been
 * garbage collected, no callback will occur.
 */
public final class TaskExecutor implements TaskRunner {
    private static Map<Work, ListenerTask> pendingTasks = new HashMap<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Executor executor;

    public TaskExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public final <T> void execute(Work<T> work, ResultListener<T> listener) {
        ListenerTask task = new ListenerTask(executor, work, pendingTasks, listener);
        startTask(work, task);
    }

    @Override
    public final <T> void execute(Work<T> work, LifecycleCallback<T> callback) {
        ListenerTask task = new LifecycleListenerTask(executor, work, pendingTasks, callback);
        startTask(work, task);
    }

    @Override
    public final void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    @Override
    public final void cancel(Work work) {
        ListenerTask task = pendingTasks.get(work);
        if (task != null) {
            task.cancel(true);
        }
    }

    private static <T> void startTask(Work<T> work, ListenerTask<? extends ResultListener<T>, T> task) {
        pendingTasks.put(work, task);
        task.execute();
    }
}
