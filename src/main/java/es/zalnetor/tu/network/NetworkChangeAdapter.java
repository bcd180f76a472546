package es.zalnetor.tu.network;

/**
 * Passes every network state, unfiltered and unchanged, to the subscriber given at creation.
 */
final class NetworkChangeAdapter implements NetworkChangeListener {

    private final e.e_2 subscriber;

    private NetworkChangeAdapter(e.e_2 subscriber) {
        this.subscriber = subscriber;
    }

    public static NetworkChangeListener create(e.e_2 subscriber) {
        return new NetworkChangeAdapter(subscriber);
    }

    @Override
    public final void onNetworkChange(NetworkState state) {
        this.subscriber.a_(state);
    }
}
