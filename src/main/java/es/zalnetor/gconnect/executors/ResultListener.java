package es.zalnetor.gconnect.executors;

public interface ResultListener<T> {
    /**
     * Notifies the execution of the task has succeeded, and passes the result argument.
     * <p>
     * Note that this callback is invoked in the main thread.
     *
     * @param result the operation's output
     * @see Work#call()
     */
    void onSuccess(T result);

    /**
     * Notifies the exception that has occurred during the task's execution, if any.
     * <p>
     * Note that this callback is invoked in the main thread.
     *
     * @param e the exception that has occurred
     * @see Work#call()
     */
    void onException(Exception e);
}
