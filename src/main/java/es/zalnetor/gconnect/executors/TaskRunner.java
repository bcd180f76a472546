package es.zalnetor.gconnect.executors;

public interface TaskRunner {

    /**
     * Executes {@link Work} on an executor service, providing a {@link ResultListener} callback
     * with the outcome of the operation. Listener events are posted into the main thread.
     *
     * @param <T> the expected result type
     * @param work the unit of work to be run
     * @param listener an implementation of interest for the client
     */
    <T> void execute(Work<T> work, ResultListener<T> listener);

    /**
     * Executes {@link Work} on an executor service, providing a {@link ResultListener} callback
     * with the outcome of the operation. In addition this callback provides hooks for both the
     * beginning and end of the executed event. Listener events are posted into the main thread.
     *
     * @param <T> the expected result type
     * @param work the unit of work to be run
     * @param callback an implementation of interest for the client
     */
    <T> void execute(Work<T> work, LifecycleCallback<T> callback);

    /**
     * Posts a task to the main thread.
     *
     * @param runnable code to run on the main thread
     */
    void postToMain(Runnable runnable);

    /**
     * Cancels the task currently being executed, if any.
     *
     * @param work the work that is being run
     */
    void cancel(Work work);
}
