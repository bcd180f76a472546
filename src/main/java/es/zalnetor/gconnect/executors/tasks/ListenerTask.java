/*
 * Runs a Work on the given executor through SafeAsyncTask and reports the outcome to a weakly held
 * listener. Each outcome path (success, exception or cancel) removes the work from the pending map
 * that TaskExecutor shares. A lock and the workDone flag let cancel wait for a Cancellable work to
 * return before the task itself is cancelled. Subclasses read the listener through getListener and
 * use checkListener to decide whether to call it.
 */
package es.zalnetor.gconnect.executors.tasks;

import es.zalnetor.gconnect.executors.Cancellable;
import es.zalnetor.gconnect.executors.ResultListener;
import es.zalnetor.gconnect.executors.Work;
import es.zalnetor.gconnect.executors.callbacks.EmptyCallback;
import es.zalnetor.gconnect.executors.callbacks.UseCaseRequest;
import es.zalnetor.gconnect.util.AppLog;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import roboguice.util.SafeAsyncTask;

/**
 * Asynchronous task that uses a {@link ResultListener} to communicate its completion. Note that in
 * order to thwart memory leaks, the listener is held as a {@link WeakReference}. As a result,
 * when a client dies executing a {@code ListenerTask} (i.e., device rotation on start/end of a
 * task), it shall stop notifying its completion but the task's execution shall continue.
 *
 * @param <L> the {@code ResultListener} that will notify task outcomes
 * @param <T> the task's result type
 */
public class ListenerTask<L extends ResultListener<T>, T> extends SafeAsyncTask<T> {

    /**
     * Upper bound on how long cancel blocks after calling onCancel: 5 s, which is 5000 ms.
     */
    private static final long CANCEL_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(5);

    protected static final String TAG = ListenerTask.class.getSimpleName();

    private final Work<T> work;
    private final Map<Work, ListenerTask> pendingTasks;
    private final WeakReference<? extends ResultListener<T>> listenerRef;
    /**
     * False for a null listener or an EmptyCallback, so a cleared reference is logged only when it
     * held a real listener.
     */
    private final boolean hasCallback;
    private final Object lock;
    /**
     * Guarded by lock. It is set in call's finally block, so it turns true whether the work
     * returns or throws.
     */
    private boolean workDone;

    public ListenerTask(Executor executor,
                        Work<T> work,
                        Map<Work, ListenerTask> pendingTasks,
                        L listener) {
        super(executor);
        this.work = work;
        this.pendingTasks = pendingTasks;
        this.listenerRef = new WeakReference(listener);
        this.hasCallback = listener != null && !(listener instanceof EmptyCallback);
        this.lock = new Object();
    }

    @Override
    public T call() throws Exception {
        try {
            return work.call();
        } finally {
            // Runs even when work.call throws, so a waiting cancel is always woken.
            synchronized (lock) {
                workDone = true;
                lock.notifyAll();
            }
        }
    }

    @Override
    protected void onSuccess(T result) throws Exception {
        synchronized (lock) {
            lock.notify();
        }

        // Removed before the listener runs, so a TaskExecutor.cancel for this work no longer finds
        // this task.
        pendingTasks.remove(work);

        ResultListener<T> listener = listenerRef.get();
        if (!checkListener(listener, "cannot call back on success")) {
            listener.onSuccess(result);
        }
    }

    @Override
    protected void onException(Exception e) throws RuntimeException {
        synchronized (lock) {
            lock.notify();
        }

        pendingTasks.remove(work);

        // Reaches the same verdict as checkListener, but logs through logException so the failure
        // is kept when a real listener was collected.
        boolean lostListener = false;
        ResultListener<T> listener = listenerRef.get();
        if (hasCallback && listener == null) {
            AppLog.logException(TAG, describe() + " lost their listener reference, cannot call back exception", e);
            lostListener = true;
        } else if (listener == null) {
            lostListener = true;
        }
        if (!lostListener) {
            listener.onException(e);
        }
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // onCancel asks a Cancellable work to stop, then waits up to CANCEL_TIMEOUT_MILLIS for it
        // to return before the future is cancelled. Other work is cancelled at once.
        if (work instanceof Cancellable) {
            ((Cancellable) work).onCancel();
            synchronized (lock) {
                try {
                    // Because workDone is checked under the same lock that call's finally uses,
                    // work that already finished skips the wait instead of sleeping the full 5 s.
                    if (!workDone) {
                        lock.wait(CANCEL_TIMEOUT_MILLIS);
                    }
                } catch (InterruptedException e) {
                    // An interrupt ends the wait early, and cancellation still proceeds below.
                    AppLog.logError(TAG, "error canceling " + describe());
                }
            }
        }
        pendingTasks.remove(work);
        return super.cancel(mayInterruptIfRunning);
    }


    /**
     * Returns true when no callback should be made. A cleared reference with hasCallback true logs
     * an error and returns true. A null reference with hasCallback false returns true silently.
     * Any live listener returns false.
     */
    protected final boolean checkListener(ResultListener<T> listener, String errorMessage) {
        boolean lostListener = false;
        if (hasCallback && listener == null) {
            AppLog.logError(TAG, describe() + " lost their listener reference, " + errorMessage);
            lostListener = true;
        } else if (listener == null) {
            lostListener = true;
        }

        return lostListener;
    }

    protected final L getListener() {
        // The constructor only stores an L, so the cast matches. The result is null once the
        // listener has been collected.
        return (L) listenerRef.get();
    }

    private String describe() {
        // UseCaseRequest's toString adds the wrapped use case name. Any other work is named by its
        // class alone.
        return work instanceof UseCaseRequest ? work.toString() : work.getClass().getSimpleName();
    }
}
