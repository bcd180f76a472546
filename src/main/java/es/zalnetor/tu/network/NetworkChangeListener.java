/*
 * Receives each new NetworkState; NO_OP is a shared listener that ignores every update.
 */
package es.zalnetor.tu.network;

public interface NetworkChangeListener {
    NetworkChangeListener NO_OP = NoOpNetworkChangeListener.getInstance();

    void onNetworkChange(NetworkState state);
}
