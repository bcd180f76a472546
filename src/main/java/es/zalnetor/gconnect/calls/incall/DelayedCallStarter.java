package es.zalnetor.gconnect.calls.incall;

import android.os.Handler;

import es.zalnetor.gconnect.contacts.sync.ActiveUsersSync;
import es.zalnetor.gconnect.normalization.PhoneNormalizer;
import es.zalnetor.gconnect.rtc.calls.CallEndReason;
import es.zalnetor.gconnect.rtc.calls.CallManager;
import es.zalnetor.gconnect.rtc.calls.CallResult;
import es.zalnetor.gconnect.rtc.calls.PrioritizedCallAction;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Sometimes we need to check on net verification on the destination user
 * In that cases we need to wait a moment to just know if the other user is on net or not
 */
public class DelayedCallStarter implements ActiveUsersSync.SyncCompleteListener {
    /**
     * Upper bound on the wait for the net check: 1 s = 1000 ms.
     */
    private static long netCheckDelayMs = TimeUnit.SECONDS.toMillis(1);
    private static final String TAG = DelayedCallStarter.class.getSimpleName();

    private final PreferenceStore preferences;
    private final CallManager dialer;
    private final PhoneNormalizer normalizer;
    private final IncomingCallFilter netChecker;
    private Runnable pendingCheck;
    private String normalizedNumber;
    private boolean ended;
    /**
     * new Handler() binds to the Looper of the constructing thread, so the delayed check runs on
     * that thread.
     */
    private Handler handler = new Handler();
    private PrioritizedCallAction activeCall = null;


    @Inject
    public DelayedCallStarter(PreferenceStore preferences, CallManager dialer, PhoneNormalizer normalizer, IncomingCallFilter netChecker) {
        this.preferences = preferences;
        this.dialer = dialer;
        this.normalizer = normalizer;
        this.netChecker = netChecker;
    }

    /**
     * When net mode is allowed and the filter accepts the number, dialing waits for whichever
     * comes first: the sync callback or the one-second timeout. That delayed dial uses the
     * normalized number and is never marked as user input. Otherwise the original number is dialed
     * at once with the given fromUserInput flag.
     */
    public void placeCall(String number, boolean fromUserInput) {
        normalizedNumber = normalizer.normalize(number);
        if (preferences.getNetMode().isAllowed() && netChecker.canCall(normalizedNumber, this)) {
            AppLog.logDebug(TAG, "Call delayed until on net checking");
            pendingCheck = new Runnable() {
                @Override
                public void run() {
                    onSyncComplete();
                }
            };
            // Reset before posting, or neither the timeout nor the sync callback would dial.
            ended = false;
            handler.postDelayed(pendingCheck, netCheckDelayMs);
        } else {
            AppLog.logDebug(TAG, "Call immediate");
            clearActiveCall();
            dialer.dial(number, fromUserInput);
        }
    }

    @Override
    public void onSyncComplete() {
        // The guard makes dialing happen at most once per placed call. The first of sync and
        // timeout dials, and the other becomes a no-op, as does anything arriving after hangUp.
        if (!ended) {
            ended = true;
            activeCall = null;
            handler.removeCallbacks(pendingCheck);
            dialer.dial(normalizedNumber, false);
        }
    }

    /**
     * Setting ended first stops a late sync or timeout from dialing after the hang-up.
     */
    public void hangUp() {
        ended = true;
        handler.removeCallbacks(pendingCheck);
        if (activeCall != null) {
            activeCall.execute(new CallResult("", CallEndReason.NONE));
            AppLog.logDebug(TAG, "Hangup ");
        }
    }

    public void setActiveCall(PrioritizedCallAction activeCall) {
        this.activeCall = activeCall;
    }

    public void clearActiveCall() {
        this.activeCall = null;
    }
}
