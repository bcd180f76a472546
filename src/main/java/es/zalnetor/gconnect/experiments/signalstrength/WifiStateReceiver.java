/*
 * Broadcast receiver that turns Wi-Fi state and RSSI broadcasts into a signal level from 0 to 4
 * and passes it to a weakly held WifiLevelListener while Wi-Fi is enabled.
 */
package es.zalnetor.gconnect.experiments.signalstrength;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import es.zalnetor.gconnect.util.AppLog;

import java.lang.ref.WeakReference;

public class WifiStateReceiver extends BroadcastReceiver {
    private static final String TAG = WifiStateReceiver.class.getSimpleName();

    private final WeakReference<WifiLevelListener> listenerRef;

    /**
     * Both fields remember the last value seen, since a broadcast carrying one extra lacks the
     * other; a missing extra falls back to these.
     */
    private int wifiState = WifiManager.WIFI_STATE_UNKNOWN;
    private int rssi;

    public WifiStateReceiver(WifiLevelListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, wifiState);
        rssi = intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI, rssi);
        // Before any RSSI broadcast rssi is 0, so the level is computed from 0.
        int level = WifiManager.calculateSignalLevel(rssi, 5);

        AppLog.logDebug(TAG, String.format("onReceive(state = %d, rssi = %d, level = %d)",
                wifiState, rssi, level));
        // The state starts as unknown, so RSSI broadcasts that arrive before the first
        // enabled-state broadcast are not reported.
        if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
            WifiLevelListener listener = listenerRef.get();
            if (listener != null) {
                listener.onWifiLevel(level);
            }
        }
    }

    public interface WifiLevelListener {
        void onWifiLevel(int level);
    }
}
