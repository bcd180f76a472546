package es.zalnetor.tu.network;

final class NetworkSubscriber implements e.b.b_2 {

    private final NetworkMonitor networkMonitor;

    private NetworkSubscriber(NetworkMonitor networkMonitor) {
        this.networkMonitor = networkMonitor;
    }

    public static e.b.b_2 create(NetworkMonitor networkMonitor) {
        return new NetworkSubscriber(networkMonitor);
    }

    /**
     * The argument must be an e.e_2, or the cast throws ClassCastException. Listening starts
     * before the stop action is attached.
     */
    @Override
    public final void call(Object object) {
        e.e_2 subscriber = (e.e_2)object;
        networkMonitor.startListening(NetworkChangeAdapter.create(subscriber));
        subscriber.a(e.j.f.a(StopListeningAction.create(networkMonitor)));
    }
}
