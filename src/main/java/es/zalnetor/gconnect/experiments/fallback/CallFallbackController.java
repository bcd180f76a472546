/*
 * Decides whether call ringing should temporarily switch to "PS", and asks FallbackProfileUpdater
 * to apply or undo that switch. Keep-alive, connection and registration events each update cached
 * state and then rerun the same check. The check reads the current and backed-up ringing settings
 * from PreferenceStore and gets signal verdicts from SignalQualityMonitor. A keep-alive takes a
 * fresh Wi-Fi sample before checking, so the verdict includes it.
 */
package es.zalnetor.gconnect.experiments.fallback;

import es.zalnetor.gconnect.experiments.model.ExperimentConfig;
import es.zalnetor.gconnect.rtc.calls.ActiveCallInfoImpl;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

public class CallFallbackController implements FallbackListener {

    public static final String TAG = CallFallbackController.class.getSimpleName();

    /**
     * Last value passed to onConnectionChanged, starting at 0; fallback is only applied when it
     * equals 1.
     */
    private int connectionState;
    private boolean registered;
    private boolean doNotDisturb;

    private final PreferenceStore preferences;
    private final ActiveCallInfoImpl callManager;
    private final SignalQualityMonitor signalMonitor;
    private final FallbackProfileUpdater fallbackUpdater;

    @Inject
    public CallFallbackController(PreferenceStore preferenceStore, ActiveCallInfoImpl activeCallInfo,
            SignalQualityMonitor signalMonitor, FallbackProfileUpdater fallbackUpdater) {

        this.preferences = preferenceStore;
        this.callManager = activeCallInfo;
        this.signalMonitor = signalMonitor;
        this.fallbackUpdater = fallbackUpdater;

        // Only a construction that finds no backup copies the current ringing setting into it;
        // later constructions keep the existing backup, so a setting already changed by fallback
        // does not overwrite it.
        if(!preferences.hasPriorityRingingBackup()){
            String serverConfigState = preferences.getPriorityRinging();
            preferences.setPriorityRingingBackup(serverConfigState);
        }
    }

    @Override
    public void applyConfig(ExperimentConfig config) {
        signalMonitor.applyConfig(config);
    }

    @Override
    public void onKeepAlive() {
        AppLog.logDebug(TAG, "onKeepAlive");
        signalMonitor.sampleWifiSignal();
        checkCallFallbackConditions();
    }

    @Override
    public void onConnectionChanged(int connectionState) {
        this.connectionState = connectionState;
        AppLog.logWithArgs(TAG, "onConnectionChanged", this.connectionState);
        checkCallFallbackConditions();
    }

    @Override
    public void onRegistrationChanged(int registrationStatus, boolean noDisturb) {
        // Statuses 0 and 5 both count as registered; any other value clears the flag.
        registered = registrationStatus == 0 || registrationStatus == 5;
        doNotDisturb = noDisturb;
        AppLog.logDebug(TAG, "onRegistrationChanged. Registered: " + registered + " ," + "DND: " + noDisturb);
        checkCallFallbackConditions();
    }

    /**
     * Temporarily switch ringing to PS when the user did not choose PS, Wi-Fi is good and GSM is not.
     */
    private void checkCallFallbackConditions() {
        // While a call is active, fallback is neither applied nor removed; the first event after
        // the call re-evaluates.
        if (callManager.isInCall()) {
            return;
        }

        boolean isUserIp = preferences.getPriorityRingingBackup().equals("PS");
        // True when the current ringing setting is "PS", and it selects the threshold pair. With
        // the defaults, Wi-Fi then passes at level 1 instead of 3, and GSM needs 24 instead of 8.
        // So once ringing is on "PS", the fallback holds until Wi-Fi drops to 0 or GSM reaches 24.
        boolean isCsUsedOnCallInit = preferences.getPriorityRinging().equals("PS");

        boolean isGsmOk = signalMonitor.isGsmSignalGood(isCsUsedOnCallInit);
        boolean isWifiOk = signalMonitor.isWifiSignalGood(isCsUsedOnCallInit);

        AppLog.logDebug(TAG, "checkCallFallbackConditions=> Registered: " + registered + " ," + "DND: " + doNotDisturb +
                " ," + "Conn: " + connectionState + " ," + "Wifi OK: " + isWifiOk + " ," + "User Ip: " + isUserIp +
                " ," + "GSM OK: " + isGsmOk);

        // Every condition must hold, and a backup of "PS" blocks fallback. When it holds, each
        // evaluation submits a new update, even if ringing is already "PS".
        boolean shouldApplyFallback = registered && !doNotDisturb && connectionState ==
                1 && isWifiOk && !isUserIp && !isGsmOk;

        if (shouldApplyFallback) {
            fallbackUpdater.setTemporaryCallFallback();
        } else {
            // Any failed condition leads here; the updater skips the request when the current and
            // backup settings already match.
            fallbackUpdater.removeTemporaryCallFallback();
        }
    }
}
