/*
 * Collects signal readings for the experiment and reports cell and Wi-Fi signal to a caller.
 * register sizes the SignalHistory from the injected experiments config, sends the current reading
 * at once, then sends one more reading on the first telephony update. Meanwhile a continuous GSM
 * listener and a Wi-Fi broadcast receiver keep adding levels to the shared history through
 * onGsmLevel and onWifiLevel. unregister stops all three sources, and only after a register that
 * got past its config checks.
 */
package es.zalnetor.gconnect.experiments.signalstrength;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import es.zalnetor.gconnect.experiments.model.ExperimentsConfig;
import es.zalnetor.gconnect.experiments.model.SignalConfig;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.tu.sdk.core.api.TuEventListener;
import es.zalnetor.tu.request.CellInfo;

import javax.inject.Inject;
import javax.inject.Provider;

public class SignalStrengthMonitor implements WifiStateReceiver.WifiLevelListener,
        GsmSignalListener.GsmLevelListener, SignalMonitor {

    private static final String TAG = SignalStrengthMonitor.class.getSimpleName();

    private final Context context;
    private final TelephonyManager telephonyManager;
    private final SignalHistory signalHistory;
    final SignalLevelReader levelReader;

    /**
     * Queried on each register call rather than once at construction.
     */
    private final Provider<ExperimentsConfig> historyProvider;

    /**
     * Replaced on each register; unregister stops whichever instance the last register created.
     */
    private SignalStrengthListener gsmListener;
    private final GsmSignalListener gsmSignalListener;
    private final WifiStateReceiver wifiStateReceiver;

    /**
     * True only between a completed register and unregister; it keeps unregister from
     * unregistering a receiver that was never registered, which the Context rejects with an
     * exception.
     */
    private boolean registered;

    @Inject
    public SignalStrengthMonitor(Context context, TelephonyManager telephonyManager,
            SignalHistory signalHistory,
            Provider<ExperimentsConfig> historyProvider, SignalLevelReader levelReader) {
        this.context = context;
        this.telephonyManager = telephonyManager;
        this.signalHistory = signalHistory;
        this.historyProvider = historyProvider;
        this.levelReader = levelReader;
        this.gsmSignalListener = new GsmSignalListener(this);
        this.wifiStateReceiver = new WifiStateReceiver(this);
    }

    @Override
    public void register(final TuEventListener.SignalListener callback) {
        AppLog.logDebug(TAG, "register");
        ExperimentsConfig experimentHistory = historyProvider.get();
        // A missing config or signal config leaves everything unregistered and the callback
        // uncalled; registered stays false.
        if (experimentHistory == null) {
            return;
        }

        SignalConfig config = experimentHistory.getSignalConfig();
        if (config == null) {
            return;
        }

        // Only the sample count is read; the enabled flag is not consulted, so a disabled signal
        // config still sets the capacity. Setting it also drops any levels gathered earlier.
        signalHistory.setCapacity(config.getMaxSamples());
        // This first report carries only the Wi-Fi level, since readCurrentSignal passes no
        // strength: cell level -1 and RadioType.NONE.
        callback.onSignalChanged(levelReader.readCurrentSignal());

        // Reports one signal-strength update to the callback, then stops listening through the
        // super call.
        // PhoneStateListener has a field named callback, which hides the parameter inside the listener.
        final TuEventListener.SignalListener signalCallback = callback;
        gsmListener = new SignalStrengthListener(
                telephonyManager) {

            @Override
            public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                // super runs first so the listener is unregistered before the reading is sent.
                super.onSignalStrengthsChanged(signalStrength);
                CellInfo cellInfo = levelReader.readSignal(signalStrength);
                signalCallback.onSignalChanged(cellInfo);
            }
        };

        // Both listeners receive signal strength updates: the first reports once and stops, the
        // second feeds the GSM history until unregister.
        telephonyManager.listen(gsmListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        telephonyManager.listen(gsmSignalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);

        // Wi-Fi state changes and RSSI changes both reach the same receiver, which turns them into
        // history entries.
        IntentFilter filter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        context.registerReceiver(wifiStateReceiver, filter);

        registered = true;
    }

    @Override
    public void unregister() {
        AppLog.logDebug(TAG, "unregister");
        if (registered) {
            telephonyManager.listen(gsmSignalListener, PhoneStateListener.LISTEN_NONE);
            telephonyManager.listen(gsmListener, PhoneStateListener.LISTEN_NONE);
            context.unregisterReceiver(wifiStateReceiver);
            registered = false;
        }
    }

    @Override
    public void onGsmLevel(int level) {
        signalHistory.addGsmLevel(level);
    }

    @Override
    public void onWifiLevel(int level) {
        signalHistory.addWifiLevel(level);
    }
}
