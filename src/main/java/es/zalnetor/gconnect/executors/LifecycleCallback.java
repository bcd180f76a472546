package es.zalnetor.gconnect.executors;

public interface LifecycleCallback<T> extends ResultListener<T> {
    /**
     * Invoked when a task has started, on the main (UI) thread, prior to {@link Work#call()}.
     */
    void onPreExecute();

    /**
     * Invoked when a task has ended, on the main (UI) thread, either after
     * {@link #onSuccess(Object)} or {@link #onException(Exception)}.
     */
    void onPostExecute();
}
