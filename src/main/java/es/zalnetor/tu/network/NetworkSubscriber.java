package es.zalnetor.tu.network;

import rx.Emitter;
import rx.functions.Action1;
import rx.subscriptions.Subscriptions;

final class NetworkSubscriber implements Action1 {

    private final NetworkMonitor networkMonitor;

    private NetworkSubscriber(NetworkMonitor networkMonitor) {
        this.networkMonitor = networkMonitor;
    }

    public static Action1 create(NetworkMonitor networkMonitor) {
        return new NetworkSubscriber(networkMonitor);
    }

    /**
     * The argument must be an Emitter, or the cast throws ClassCastException. Listening starts
     * before the stop action is attached.
     */
    @Override
    public final void call(Object object) {
        Emitter subscriber = (Emitter)object;
        networkMonitor.startListening(NetworkChangeAdapter.create(subscriber));
        subscriber.setSubscription(Subscriptions.create(StopListeningAction.create(networkMonitor)));
    }
}
