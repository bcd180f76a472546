/*
 * Action0 that calls stopListening on its monitor; NetworkSubscriber attaches it as the emitter's
 * subscription, so unsubscribing from observeNetwork unregisters the receiver and phone listener.
 */
package es.zalnetor.tu.network;

import rx.functions.Action0;

final class StopListeningAction implements Action0 {

    private final NetworkMonitor monitor;

    private StopListeningAction(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    public static Action0 create(NetworkMonitor monitor) {
        return new StopListeningAction(monitor);
    }

    @Override
    public final void call() {
        monitor.stopListening();
    }
}
