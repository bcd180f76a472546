/*
 * Listener that ignores both outcomes. ListenerTask treats it as having no callback, so a lost
 * instance is not logged.
 */
package es.zalnetor.gconnect.executors.callbacks;

import es.zalnetor.gconnect.executors.ResultListener;

public final class EmptyCallback<T> implements ResultListener<T> {
    @Override
    public final void onSuccess(T result) {}

    @Override
    public final void onException(Exception e) {}
}
