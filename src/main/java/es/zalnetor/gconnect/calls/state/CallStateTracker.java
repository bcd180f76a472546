/*
 * Turns outgoing-call and phone-state broadcasts into updates of one CallStateHolder, which is
 * handed to the OverlayManager at construction. Outgoing-call intents only record the number.
 * State intents are mapped to TelephonyManager codes, repeated states are dropped, and each new
 * state runs its own branch before it is stored. Ringing while roaming can schedule the overlay.
 * Off-hook and idle dismiss it, and if it was showing at a known position they log a call summary.
 */
package es.zalnetor.gconnect.calls.state;

import android.content.Intent;
import android.os.Handler;
import android.telephony.TelephonyManager;

import es.zalnetor.gconnect.FeatureFlags;
import es.zalnetor.gconnect.ani.SimChangeHandler;
import es.zalnetor.gconnect.platform.ui.overlay.OverlayManager;
import es.zalnetor.gconnect.platform.ui.overlay.OverlayPosition;
import es.zalnetor.gconnect.reports.CallReports;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.tu.network.NetworkMonitor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Handler for Gsm state changes (Telephony Intent#EXTRA_STATE_RINGING)
 */
@Singleton
public class CallStateTracker {

    private final CallStateHolder callState = new CallStateHolder();
    private static final String TAG = CallStateTracker.class.getSimpleName();
    /**
     * Delay between the ringing event and showing the overlay; converting milliseconds to
     * milliseconds leaves it at 700.
     */
    private static final long OVERLAY_DELAY_MS = TimeUnit.MILLISECONDS.toMillis(700);

    private boolean isRoaming;
    /**
     * Last overlay position, captured just before dismissal and read by showOverlay; it is reset
     * to null for each new roaming ring.
     */
    private OverlayPosition overlayPosition;
    /**
     * Built lazily on the first state intent; it maps EXTRA_STATE strings to CALL_STATE codes.
     */
    private Map<String, Integer> stateMap;


    private final OverlayManager overlayPresenter;
    private final CallReports reporter;
    private final NetworkMonitor networkMonitor;
    private final SimChangeHandler simChangeHandler;
    private final UserProfileStore devicePreferences;
    private final PreferenceStore userPreferences;

    @Inject
    public CallStateTracker(final OverlayManager overlayPresenter,
                            final NetworkMonitor networkMonitor,
                            final SimChangeHandler simChangeHandler,
                            final CallReports reporter,
                            final UserProfileStore devicePreferences,
                            final PreferenceStore userPreferences
    ) {

        this.overlayPresenter = overlayPresenter;
        this.networkMonitor = networkMonitor;
        this.simChangeHandler = simChangeHandler;
        this.reporter = reporter;
        this.devicePreferences = devicePreferences;
        this.userPreferences = userPreferences;

        // Because the holder is shared, every change made below is visible to the overlay manager.
        this.overlayPresenter.setCallState(callState);

    }

    public void onPhoneStateChanged(Intent intent) {

        // Set only for outgoing-call intents, which then skip the state handling completely.
        boolean keepStorePhoneNumber = false;
        if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
            AppLog.logDebug(TAG, "NEW_OUTGOING_CALL event");
            String phoneNumber = intent.getExtras().getString(Intent.EXTRA_PHONE_NUMBER);

            callState.setPhoneNumber(phoneNumber);
            // Only the number and active flag change here; the stored state is left alone, so the
            // next state intent is compared against the state that came before.
            callState.setActive(false);
            keepStorePhoneNumber = true;
        }

        if (!keepStorePhoneNumber) {
            String stateStr;

            // 0 = idle, 1 = ringing, 2 = off hook
            if (stateMap == null) {
                stateMap = new HashMap<>();
                stateMap.put(TelephonyManager.EXTRA_STATE_IDLE, TelephonyManager.CALL_STATE_IDLE);
                stateMap.put(TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.CALL_STATE_OFFHOOK);
                stateMap.put(TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.CALL_STATE_RINGING);
            }

            stateStr = intent.getExtras().getString(TelephonyManager.EXTRA_STATE);
            // A missing or unrecognised state string falls back to IDLE after a warning.
            int state = TelephonyManager.CALL_STATE_IDLE;

            if (stateMap.containsKey(stateStr)) {
                state = stateMap.get(stateStr);
            } else {
                AppLog.logWarning(TAG, "Unknown state: " + stateStr);
            }

            // The holder starts at 0, which is CALL_STATE_IDLE, so even the first IDLE broadcast
            // stops here. After that, any repeated state returns before its branch runs again.
            if (callState.getState() == state) {
                // Ignore if state was already processed
                return;
            } else {
                AppLog.logDebug(TAG, "handleReceive new state: " + state);
            }
            isRoaming = networkMonitor.isRoaming();

            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    callState.setActive(true);
                    callState.setRinging(false);
                    boolean isSimNumberSame = simChangeHandler.isStoredSimNumberSame();
                    boolean isNotLiteMode = !devicePreferences.isLite();
                    boolean canDisplayOverlay = userPreferences.isRoamingHintEnabled();
                    // The overlay needs all four conditions (roaming, the stored SIM number still
                    // matching, not lite mode, and the roaming hint enabled), plus the feature
                    // flag.
                    boolean roaming = isRoaming && isSimNumberSame && isNotLiteMode && canDisplayOverlay;
                    if (roaming && FeatureFlags.ROAMING_OVERLAY_ENABLED) {
                        AppLog.logWithArgs(TAG, "device is isRoaming: add overlay");
                        overlayPosition = null; // reset overlayPosition for new call

                        // execute RUNNABLE after 700 ms
                        Handler handler = new Handler();
                        Runnable overlayRunnable = OverlayShowRunnable.create(overlayPresenter);
                        handler.postDelayed(overlayRunnable, OVERLAY_DELAY_MS);
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    overlayPosition = overlayPresenter.getLastPosition();
                    // The position is read before dismissing, so it reflects the overlay just
                    // removed; dismissCurrent reports whether one was showing.
                    boolean isOverlayShow = overlayPresenter.dismissCurrent();

                    // call not build or receive yet (user has pick up the call)
                    if (callState.getState() == TelephonyManager.CALL_STATE_RINGING) {
                        callState.setActive(true);
                        callState.setRinging(true);

                        if (isOverlayShow && overlayPosition != null) {
                            showOverlay();
                        }

                    } else {
                        callState.setActive(false);
                    }

                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    overlayPosition = overlayPresenter.getLastPosition();
                    isOverlayShow = overlayPresenter.dismissCurrent();
                    // Idle sets active again before a summary is possibly logged.
                    callState.setActive(true);

                    boolean isIdleCallOverlayShown = (isOverlayShow && overlayPosition != null);
                    if (isIdleCallOverlayShown) {
                        showOverlay();

                    }
                    callState.getState();

                    break;
            }

            // The state is stored last, so each branch above still compares against the previous
            // state.
            callState.setState(state);
        }
    }

    /**
     * Called only after overlayPosition has been checked for null. It logs a summary with the
     * ringing flag and the overlay's x and y percentages.
     */
    private void showOverlay() {
        boolean isRinging = callState.isRinging();
        int xPercent = overlayPosition.xPercent;
        int yPercent = overlayPosition.yPercent;
        reporter.logCallSummary(false, isRinging, xPercent, yPercent);
    }

}
