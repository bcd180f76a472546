/*
 * Forwards each network change to NetworkInputFieldActions: modeFor turns the new state into a
 * mode, which goes to the listener currently held in that object's mode field.
 */
package es.zalnetor.gconnect.conversation.composer.legacy.ui.inputfield;

import es.zalnetor.tu.network.NetworkChangeListener;
import es.zalnetor.tu.network.NetworkState;

final class NetworkChangeDelegate implements NetworkChangeListener {

    static NetworkChangeListener create(NetworkInputFieldActions presenter) {
        return new NetworkChangeDelegate(presenter);
    }

    private final NetworkInputFieldActions presenter;

    private NetworkChangeDelegate(NetworkInputFieldActions presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNetworkChange(NetworkState network) {
        presenter.mode.onStateChanged(presenter.modeFor(network));
    }
}
