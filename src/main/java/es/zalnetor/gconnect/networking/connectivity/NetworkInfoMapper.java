package es.zalnetor.gconnect.networking.connectivity;

import rx.functions.Func1;

import es.zalnetor.tu.network.NetworkState;

/**
 * Stateless mapper that hands each NetworkState on as it is; one shared instance is handed out.
 */
final class NetworkInfoMapper implements Func1<NetworkState, NetworkState> {

    private static final NetworkInfoMapper INSTANCE = new NetworkInfoMapper();

    private NetworkInfoMapper() {
        /* no instances allowed*/
    }

    public static Func1<NetworkState, NetworkState> getInstance() {
        return INSTANCE;
    }

    @Override
    public NetworkState call(NetworkState networkState) {
        return networkState;
    }

}
