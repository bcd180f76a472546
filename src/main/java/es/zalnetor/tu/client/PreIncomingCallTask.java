/*
 * Callable that on_pre_incoming_call runs on a new thread to hand the listener the
 * EventListenerSingleton instance through onPreIncomingCall. It also carries a static helper that
 * logs a CellInfo and pushes its radio type code, cell id and signal strength, in that order, to
 * the core.
 */
package es.zalnetor.tu.client;

import es.zalnetor.tu.coresdk.tu;
import es.zalnetor.tu.sdk.core.api.TuEventListener;
import es.zalnetor.tu.request.CellInfo;

import java.util.concurrent.Callable;

final class PreIncomingCallTask implements Callable {
    final CoreBridge coreBridge;

    PreIncomingCallTask(CoreBridge coreBridge) {
        this.coreBridge = coreBridge;
    }
    @Override
	public final Object call() throws Exception {
        return doCall();
    }

    public final Void doCall() {
        // Looked up when the thread runs; if the listener was released or cleared by stop(),
        // nothing is sent.
        TuEventListener engineCb = coreBridge.callbackRef.get();
        if (null != engineCb) {
            engineCb.onPreIncomingCall(EventListenerSingleton.getInstance());
        }
        return null;
    }

    static void applySignalStrength(CellInfo signalStrength) {
        TuLogger.info(CoreBridge.LOG_TAG, String.format("onSignalStrengthChanged(type %s, asu %s, wifi %s)",
                Integer.valueOf(signalStrength.getRadioType().getCode()),
                Integer.valueOf(signalStrength.getCellId()), Integer.valueOf(signalStrength.getSignalStrength())));
        tu.tu_set_current_signal_strength(signalStrength.getRadioType().getCode(), signalStrength.getCellId(),
                signalStrength.getSignalStrength());
    }
}
