package es.zalnetor.gconnect.networking.connectivity;

import e.b.o;

import es.zalnetor.tu.network.NetworkState;

/**
 * Stateless mapper from a NetworkState to its network info; one shared instance is handed out.
 */
final class NetworkInfoMapper implements o<NetworkState, Object> {

    private static final NetworkInfoMapper INSTANCE = new NetworkInfoMapper();

    private NetworkInfoMapper() {
        /* no instances allowed*/
    }

    public static o<NetworkState, Object> getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(NetworkState networkState) {
        return networkState.getNetworkInfo();
    }

}
