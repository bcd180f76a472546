/*
 * Maps the device's network state to a ConnectionMode and pushes it to a listener. start stores
 * the listener, subscribes to the monitor and reports the current mode at once. Later changes
 * arrive through NetworkChangeDelegate, and stop unsubscribes and puts back the no-op listener.
 */
package es.zalnetor.gconnect.conversation.composer.legacy.ui.inputfield;

import javax.inject.Inject;

import es.zalnetor.gconnect.ani.DefaultSmsPromotion;
import es.zalnetor.tu.network.NetworkChangeListener;
import es.zalnetor.tu.network.NetworkMonitor;
import es.zalnetor.tu.network.NetworkState;

public final class NetworkInputFieldActions implements InputFieldActions {

    private final DefaultSmsPromotion networkState;
    private final NetworkMonitor networkMonitor;

    /**
     * Package-visible so NetworkChangeDelegate can read it; holds NO_OP outside start and stop.
     */
    ConnectionStateListener mode = ConnectionStateListener.NO_OP;
    private final NetworkChangeListener networkChangeListener = NetworkChangeDelegate.create(this);

    @Inject
    public NetworkInputFieldActions(DefaultSmsPromotion networkState, NetworkMonitor networkMonitor) {
        this.networkState = networkState;
        this.networkMonitor = networkMonitor;
    }

    @Override
    public void start(ConnectionStateListener listener) {
        // Set before listening starts so that changes arriving right away reach the new listener.
        mode = listener;
        networkMonitor.startListening(networkChangeListener);
        listener.onStateChanged(modeFor(networkMonitor.getNetworkState()));
    }

    @Override
    public void stop() {
        networkMonitor.stopListening();
        mode = ConnectionStateListener.NO_OP;
    }

    int modeFor(NetworkState networkState) {
        // Here networkState is the parameter, which hides the field of the same name; the field is
        // used only through isDefaultSms.
        if (!isDefaultSms()) {
            return ConnectionMode.DEFAULT;
        }

        if (networkState.isConnected(NetworkState.ConnectivityType.WIFI) || networkState.isConnected(NetworkState.ConnectivityType.CELLULAR_DATA) ) {
            return ConnectionMode.DEFAULT;
        }

        if (networkState.isConnected(NetworkState.ConnectivityType.GSM)) {
            return networkMonitor.isRoaming() ? ConnectionMode.ROAMING_SMS : ConnectionMode.GSM_SMS;
        }
        return ConnectionMode.DEFAULT;
    }

    private boolean isDefaultSms() {
        return networkState.checkDefaultSms();
    }
}
