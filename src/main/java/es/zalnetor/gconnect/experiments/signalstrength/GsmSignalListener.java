/*
 * Telephony listener that forwards each GSM signal strength update to a GsmLevelListener, holding
 * that listener only weakly. SignalStrengthMonitor registers one for continuous updates that feed
 * the GSM side of its history.
 */
package es.zalnetor.gconnect.experiments.signalstrength;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

import es.zalnetor.gconnect.util.AppLog;

import java.lang.ref.WeakReference;

public class GsmSignalListener extends PhoneStateListener {
    private static final String TAG = GsmSignalListener.class.getSimpleName();

    private final WeakReference<GsmLevelListener> listenerRef;

    public GsmSignalListener(GsmLevelListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength strength) {
        int gsmLevel = strength.getGsmSignalStrength();
        AppLog.logDebug(TAG, "onSignalStrengthsChanged: " + gsmLevel);
        // Once the weakly held listener has been collected, updates are still logged but dropped.
        GsmLevelListener listener = listenerRef.get();
        if (listener != null) {
            listener.onGsmLevel(gsmLevel);
        }
    }

    public interface GsmLevelListener {
        void onGsmLevel(int level);
    }
}
