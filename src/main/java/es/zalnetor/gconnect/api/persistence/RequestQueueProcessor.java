/*
 * Runs the request queue whenever the network monitor reports a change while any connectivity is
 * present. Listening starts only after register and ends with unregister. The last reported state
 * is kept in an AtomicBoolean that starts false. Every change that reports connectivity triggers a
 * full queue pass, even if the previous state was already connected.
 */
package es.zalnetor.gconnect.api.persistence;

import es.zalnetor.tu.network.NetworkChangeListener;
import es.zalnetor.tu.network.NetworkMonitor;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

public class RequestQueueProcessor {

    private final RequestQueue queue;
    private final NetworkMonitor networkAgent;
    private final AtomicBoolean hasConnectivity;

    private final NetworkChangeListener connectivityChangeObserver =
            state -> processChange(state.hasAnyConnectivity());

    @Inject
    public RequestQueueProcessor(RequestQueue queue, NetworkMonitor networkAgent) {
        this.queue = queue;
        this.networkAgent = networkAgent;
        this.hasConnectivity = new AtomicBoolean();
    }

    public void register() {
        networkAgent.startListening(connectivityChangeObserver);
    }

    public void unregister() {
        networkAgent.stopListening();
    }

    private void processChange(boolean connected) {
        hasConnectivity.set(connected);
        process();
    }

    private void process() {
        if (hasConnectivity.get()) {
            queue.process();
        }
    }
}
