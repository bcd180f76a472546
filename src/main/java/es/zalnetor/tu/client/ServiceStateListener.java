/*
 * PhoneStateListener that CoreBridge.start() registers for service-state and data-connection
 * events. Each service-state change reaches the listener as onSimChanged, and each data-connection
 * change makes the bridge recompute and push the current connection type through onKeepAliveStart.
 */
package es.zalnetor.tu.client;

import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;

import es.zalnetor.tu.sdk.core.api.TuEventListener;

final class ServiceStateListener extends PhoneStateListener {
    final CoreBridge coreBridge;
    ServiceStateListener(CoreBridge coreBridge) {
        this.coreBridge = coreBridge;
    }
    @Override
	public final void onServiceStateChanged(ServiceState serviceState) {
        if (coreBridge.callbackRef != null) {
            TuEventListener engineCb = coreBridge.callbackRef.get();
            if (null != engineCb) {
                engineCb.onSimChanged();
            }
        }
    }
    @Override
	public final void onDataConnectionStateChanged(int state) {
        // The state argument is not consulted; the type comes from ConnectivityManager inside
        // getCurrentConnectionType.
        coreBridge.onKeepAliveStart();
    }
}
