/*
 * Bridges NetworkMonitor to an RxJava Emitter: each NetworkState the monitor reports is pushed to
 * the emitter with onNext, and the adapter never completes or errors the stream.
 */
package es.zalnetor.tu.network;

import rx.Emitter;

final class NetworkChangeAdapter implements NetworkChangeListener {

    private final Emitter subscriber;

    private NetworkChangeAdapter(Emitter subscriber) {
        this.subscriber = subscriber;
    }

    public static NetworkChangeListener create(Emitter subscriber) {
        return new NetworkChangeAdapter(subscriber);
    }

    @Override
    public final void onNetworkChange(NetworkState state) {
        // Forwards the snapshot as is; backpressure is handled by the emitter's mode chosen in
        // NetworkMonitor.observeNetwork.
        this.subscriber.onNext(state);
    }
}
