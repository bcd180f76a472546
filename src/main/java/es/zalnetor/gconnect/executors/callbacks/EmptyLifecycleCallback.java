/*
 * Lifecycle callback with empty hooks. It is not final, so subclasses can override only what they
 * need.
 */
package es.zalnetor.gconnect.executors.callbacks;

import es.zalnetor.gconnect.executors.LifecycleCallback;

public class EmptyLifecycleCallback<T> implements LifecycleCallback<T> {

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onPostExecute() {
    }

    @Override
    public void onSuccess(T result) {
    }

    @Override
    public void onException(Exception e) {
    }
}
