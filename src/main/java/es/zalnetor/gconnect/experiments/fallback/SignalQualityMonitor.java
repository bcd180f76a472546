/*
 * Collects timestamped Wi-Fi levels and GSM signal strengths, and judges each against configurable
 * thresholds using the median of recent samples. Wi-Fi is sampled on each sampleWifiSignal call.
 * That call also registers the telephony listener, which records GSM samples as the platform
 * reports them. The verdict methods prune samples older than the window while computing the
 * median, so the maps only shrink when a verdict is requested. applyConfig replaces all
 * thresholds, the minimum sample count and the window.
 */
package es.zalnetor.gconnect.experiments.fallback;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import es.zalnetor.gconnect.experiments.model.ExperimentConfig;
import es.zalnetor.gconnect.experiments.signalstrength.SignalStrengthListener;
import es.zalnetor.gconnect.util.AppLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class SignalQualityMonitor {

    private static final String TAG = SignalQualityMonitor.class.getSimpleName();

    private final TelephonyManager telephonyManager;
    private final WifiManager wifiManager;

    /**
     * The default window is 600 seconds, held in milliseconds so it can be compared with
     * elapsedRealtime timestamps.
     */
    private long windowMillis = TimeUnit.SECONDS.toMillis(300 * 2);
    /**
     * Wi-Fi thresholds are levels from 0 to 4, and GSM thresholds are on the platform's 0 to 31
     * scale. The strong pair is used when the caller passes true.
     */
    private int wifiStrongThreshold = 1;
    private int wifiWeakThreshold = 3;
    private int gsmWeakThreshold = 8;
    private int gsmStrongThreshold = 24;
    private int minSamples = 2;

    private SignalStrengthListener signalListener;
    /**
     * Keyed by elapsedRealtime milliseconds, so two samples in the same millisecond keep only the
     * later value.
     */
    private Map<Long, Integer> wifiSamples;
    private Map<Long, Integer> gsmSamples;

    @Inject
    public SignalQualityMonitor(TelephonyManager telephonyManager, WifiManager wifiManager) {
        this.telephonyManager = telephonyManager;
        this.wifiManager = wifiManager;
        this.wifiSamples = new HashMap<Long, Integer>();
        this.gsmSamples = new HashMap<Long, Integer>();

        // Records each reported GSM strength as it arrives; these callbacks only begin after
        // sampleWifiSignal registers the listener.
        this.signalListener = new SignalStrengthListener(telephonyManager) {

            @Override
            public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                super.onSignalStrengthsChanged(signalStrength);
                long timestamp = SystemClock.elapsedRealtime();
                gsmSamples.put(timestamp, signalStrength.getGsmSignalStrength());
            }

        };
    }

    /**
     * Median GSM signal strength in the sample window; values above 32 count as no signal.
     * Returns true while there are too few samples.
     */
    public boolean isGsmSignalGood(boolean strongThreshold) {
        boolean gsmOk = true;
        // The size check counts samples before pruning, so stale samples still count toward
        // minSamples. If every sample is stale, the median is 0, which fails both thresholds (0 is
        // below 8).
        if(gsmSamples.size() >= minSamples) {
            long gsmStrength = medianOf(gsmSamples);

            // The platform reports 99 for an unknown GSM strength, so any value above 32 is
            // treated as no signal.
            if (gsmStrength > 32) {
                AppLog.logWithArgs(TAG, "isGsmSignalGood", gsmStrength, false);
                return false;
            }

            if (strongThreshold) {
                gsmOk = gsmStrength >= gsmStrongThreshold;
            } else {
                gsmOk = gsmStrength >= gsmWeakThreshold;
            }

            AppLog.logWithArgs(TAG, "isGsmSignalGood", gsmStrength, gsmOk);
        }
        return gsmOk;
    }

    /**
     * Median Wi-Fi level (0 = poor, 4 = excellent) in the sample window.
     * Returns false while there are too few samples.
     */
    public boolean isWifiSignalGood(boolean strongThreshold) {
        boolean wifiOk = false;
        // Returns false below minSamples, so fallback cannot start until enough Wi-Fi samples
        // exist; with the default of 2, that takes two keep-alives.
        if(wifiSamples.size() >= minSamples) {
            long wifiStrength = medianOf(wifiSamples);

            if (strongThreshold) {
                wifiOk = wifiStrength >= wifiStrongThreshold;
            } else {
                wifiOk = wifiStrength >= wifiWeakThreshold;
            }

            AppLog.logWithArgs(TAG, "isWifiSignalGood", wifiStrength, wifiOk);
        }
        return wifiOk;
    }

    public void sampleWifiSignal(){
        //Listen for changes in the signal every keep alive
        telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);

        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // Maps RSSI to one of 5 levels, 0 to 4, matching the scale of the Wi-Fi thresholds.
        int signalStrength = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5);
        long timestamp = SystemClock.elapsedRealtime();
        wifiSamples.put(timestamp, signalStrength);
    }

    /**
     * Use the config object to adjust monitor parameters.
     */
    public void applyConfig(ExperimentConfig experimentConfig) {
        wifiStrongThreshold = experimentConfig.getWifiStrongThreshold();
        wifiWeakThreshold = experimentConfig.getWifiWeakThreshold();
        gsmStrongThreshold = experimentConfig.getGsmStrongThreshold();
        gsmWeakThreshold = experimentConfig.getGsmWeakThreshold();
        minSamples = experimentConfig.getMinSamples();
        // The window arrives in seconds; for example, 300 becomes 300000 ms.
        long seconds = experimentConfig.getSampleWindowSeconds();
        windowMillis = TimeUnit.SECONDS.toMillis(seconds);
    }

    /**
     * Get the median of the samples in the keep alive window, dropping older samples.
     */
    private long medianOf(Map samples) {
        // Iterates over a copy of the keys so stale entries can be removed during the loop. The
        // removal changes the monitor's own map.
        List<Long> timeStamps = new ArrayList<Long>(samples.keySet());
        long now = SystemClock.elapsedRealtime();

        List<Integer> binValues = new ArrayList<Integer>();
        for(long timestamp: timeStamps) {
            // A sample exactly at now minus the window is kept.
            if (timestamp < (now - windowMillis)) {
                samples.remove(timestamp);
            } else {
                binValues.add((Integer) samples.get(timestamp));
            }
        }
        Collections.sort(binValues);

        int size = samples.size();
        Integer[] mArray = binValues.toArray(new Integer[0]);
        // Odd counts take the middle value. Even counts average the two middle values and
        // truncate: [1, 2, 3, 4] gives (2 + 3) / 2.0 = 2.5, stored as 2. An empty set gives 0.
        int median = (size < 1) ? 0 : ( (size % 2 == 1) ? mArray[size / 2] : (int) ( (mArray[size / 2 -
                1] + mArray[size / 2]) / 2.0) );

        return median;
    }

}
