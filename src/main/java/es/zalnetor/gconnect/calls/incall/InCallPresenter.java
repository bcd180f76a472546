/*
 * Drives one call screen from start to hang-up. start stores the number and flags and registers
 * listeners with media buttons, the stats monitor, SCO and three call stages. resume starts the
 * stats monitor, reloads the call UUID and may place the call; pause undoes start's registrations,
 * and stop stops the stats monitor. The call UUID, from rtcCallInfo at resume or from the dialling
 * and establishing actions, gates headset hang-up and call duration and is the target of hang-up
 * and DTMF. Call events are passed to the view, which is InCallListener.NONE until setView.
 */
package es.zalnetor.gconnect.calls.incall;

import android.text.TextUtils;

import es.zalnetor.gconnect.api.models.UserInfo;
import es.zalnetor.gconnect.calls.incall.listeners.InCallListener;
import es.zalnetor.gconnect.calls.incall.listeners.InCallMessage;
import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.contacts.sync.ActiveUsersSync;
import es.zalnetor.gconnect.executors.ResultListener;
import es.zalnetor.gconnect.executors.callbacks.EmptyCallback;
import es.zalnetor.gconnect.history.HistorySynchronizer;
import es.zalnetor.gconnect.lite.BundleQuota;
import es.zalnetor.gconnect.lite.TimeBudget;
import es.zalnetor.gconnect.main.refresh.RefreshManager;
import es.zalnetor.gconnect.media.AudioRouter;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.normalization.PhoneNormalizer;
import es.zalnetor.gconnect.platform.bluetooth.MediaButtonController;
import es.zalnetor.gconnect.platform.bluetooth.ScoManager;
import es.zalnetor.gconnect.platform.wakelock.WakeLockToggle;
import es.zalnetor.gconnect.rtc.calls.ActiveCallInfo;
import es.zalnetor.gconnect.rtc.calls.CallManager;
import es.zalnetor.gconnect.rtc.calls.CallResult;
import es.zalnetor.gconnect.rtc.calls.CallStage;
import es.zalnetor.gconnect.rtc.calls.MediaStatsMonitor;
import es.zalnetor.gconnect.rtc.calls.PrioritizedCallAction;
import es.zalnetor.gconnect.rtc.calls.SignalQuality;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;
import es.zalnetor.gconnect.util.AppLog;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * 
 * methos that allows to manage de call
 * 
 * */
public class InCallPresenter {

    private static final String TAG = InCallPresenter.class.getSimpleName();
    private final AudioRouter media;
    /**
     * Number given to start. It is dialled on resume and looked up in getContactInfo.
     */
    private String number;
    /**
     * Holds start's fromUserInput. It decides number normalization and is passed on when the call
     * is placed.
     */
    private boolean fromUserInput;
    /**
     * Empty or null means no call is known yet; see isCallUuidKnown.
     */
    private String callUuid;
    private InCallListener view;
    /**
     * Holds start's startCall. resume places a call only while it is true.
     */
    private boolean startCall;

    private final WakeLockToggle wakeLock;
    private final CallManager rtcCallManager;
    private final ActiveCallInfo rtcCallInfo;
    private final MediaStatsMonitor mediaStatsMonitor;
    private final ScoManager scoManager;
    private final MediaButtonController mediaButtonController;
    private final DelayedCallStarter delayedCallStarter;
    private final ContactRepository contacts;
    private final PhoneNormalizer normalizer;
    private final HistorySynchronizer historySynchronizer;
    private final UserProfileStore preferences;
    private final RefreshManager refresher;
    private final ActiveUsersSync activeUsersSync;

    /**
     * Fallback for a media button press: it hangs up only once a call UUID is known, ending the
     * delayed starter before the call, the same order as endCall.
     */
    private final MediaButtonController.FallbackListener fallbackListener
            = new MediaButtonController.FallbackListener() {
        @Override
        public void perform() {
            if (isCallUuidKnown()) {
                delayedCallStarter.hangUp();
                rtcCallManager.hangup(callUuid);
            }
        }
    };

    /**
     * Wraps each stats report in an InCallMessage for the view.
     */
    private final MediaStatsMonitor.MediaStatsListener mediaStatsListener
            = new MediaStatsMonitor.MediaStatsListener() {
        @Override
        public void onMediaStats(SignalQuality signal,
                                 float mos, boolean supportsHD,
                                 boolean usingHD) {
            view.onCallStateChanged(new InCallMessage(signal, mos, supportsHD, usingHD));
        }
    };

    /**
     * Records the UUID as soon as the call reaches the dialling stage, so hang-up and DTMF can
     * target it before it is established.
     */
    private final PrioritizedCallAction dialingAction = new PrioritizedCallAction(0) {
        @Override
        public void execute(CallResult call) {
            callUuid = call.getUuid();
        }
    };

    /**
     * Passes the changed call to the view, then syncs history and refreshes user info, discarding
     * the refresh result.
     */
    private final PrioritizedCallAction cancellingAction = new PrioritizedCallAction(0) {
        @Override
        public void execute(CallResult call) {
            view.onRtcCallChanged(call);
            historySynchronizer.syncAll();
            refresher.refreshUserInfo(new EmptyCallback());
        }
    };

    /**
     * Runs at the establishing stage. It stores the UUID again before telling the view.
     */
    private final PrioritizedCallAction establishingAction = new PrioritizedCallAction(0) {
        @Override
        public void execute(CallResult call) {
            // The remaining bundle is fetched only for outgoing calls when isLite() holds.
            if (preferences.isLite() && rtcCallInfo.isOutgoing()) {
                refresher.refreshUserInfo(userInfoListener);
            }
            callUuid = call.getUuid();
            view.onCallEstablishing();
        }
    };

    /**
     * Mirrors the SCO connection state into the voice SCO setting.
     */
    private final ScoManager.ScoStateListener scoListener = new ScoManager.ScoStateListener() {
        @Override
        public void onScoConnected() {
            scoManager.setVoiceScoActive(true);
        }

        @Override
        public void onScoDisconnected() {
            scoManager.setVoiceScoActive(false);
        }
    };

    /**
     * Turns the refreshed bundle into a TimeBudget. Minutes are converted to seconds and days are
     * passed as they are; for example, 5 minutes left becomes 300 seconds.
     */
    private final ResultListener<UserInfo.User> userInfoListener = new ResultListener<UserInfo.User>() {
        @Override
        public void onSuccess(UserInfo.User user) {
            BundleQuota bundleInfo = user.getBundleInfo();
            TimeBudget budget = new TimeBudget(TimeUnit.MINUTES.toSeconds(bundleInfo.getCallMinutesRemaining()),
                    bundleInfo.getDaysRemaining());
            view.onTimeBudgetChanged(budget);
        }

        @Override
        public void onException(Exception e) {
            // On failure the error is only logged and the view keeps its previous budget.
            AppLog.logException(TAG, "cannot refresh bundle information", e);
        }
    };

    @Inject
    public InCallPresenter(AudioRouter media, WakeLockToggle wakeLock,
                           CallManager rtcCallManager, ActiveCallInfo rtcCallInfo,
                           MediaStatsMonitor mediaStatsMonitor, ScoManager scoManager,
                           MediaButtonController mediaButtonController, DelayedCallStarter delayedCallStarter,
                           ContactRepository contacts, PhoneNormalizer normalizer,
                           HistorySynchronizer historySynchronizer, UserProfileStore preferences,
                           RefreshManager refresher, ActiveUsersSync activeUsersSync) {
        this.media = media;
        this.wakeLock = wakeLock;
        this.rtcCallManager = rtcCallManager;
        this.rtcCallInfo = rtcCallInfo;
        this.mediaStatsMonitor = mediaStatsMonitor;
        this.scoManager = scoManager;
        this.mediaButtonController = mediaButtonController;
        this.delayedCallStarter = delayedCallStarter;
        this.contacts = contacts;
        this.normalizer = normalizer;
        this.historySynchronizer = historySynchronizer;
        this.preferences = preferences;
        this.refresher = refresher;
        this.activeUsersSync = activeUsersSync;
        view = InCallListener.NONE;
    }

    /**
     * Must run before resume, which relies on the number and startCall stored here. Each listener
     * registered here is removed in pause.
     */
    public void start(String number, boolean startCall, boolean fromUserInput) {
        wakeLock.acquire();
        this.number = number;
        this.startCall = startCall;
        this.fromUserInput = fromUserInput;
        media.activate();
        mediaButtonController.registerFallbackListener(fallbackListener);
        mediaStatsMonitor.addListener(mediaStatsListener);
        scoManager.addStateListener(scoListener);
        rtcCallManager.subscribe(CallStage.DIALLING, dialingAction);
        rtcCallManager.subscribe(CallStage.CANCELLING, cancellingAction);
        rtcCallManager.subscribe(CallStage.ESTABLISHING, establishingAction);
        // The cancelling action also runs when the delayedCallStarter is told of the active call.
        delayedCallStarter.setActiveCall(cancellingAction);
    }

    /**
     * The UUID is reloaded from rtcCallInfo on every resume, overwriting any value set by the
     * stage actions. For example, number "123", startCall true and no active call leads to
     * placeCall("123", fromUserInput).
     */
    public void resume() {
        mediaStatsMonitor.start();
        callUuid = rtcCallInfo.getCallUuid();
        // A call is placed only if there is no call UUID, a number is present and startCall is
        // true.
        boolean shouldPlaceCall = !isCallUuidKnown() &&
                                        !TextUtils.isEmpty(this.number) &&
                                        this.startCall;
        if (shouldPlaceCall) {
            placeCall(this.number, this.fromUserInput);
        }
    }

    /**
     * Undoes each registration made in start and also turns voice SCO off. The stats monitor is
     * left running until stop.
     */
    public void pause() {
        mediaButtonController.unregisterFallbackListener(fallbackListener);
        mediaStatsMonitor.removeListener(mediaStatsListener);
        scoManager.removeStateListener(scoListener);
        rtcCallManager.unsubscribe(dialingAction);
        rtcCallManager.unsubscribe(cancellingAction);
        rtcCallManager.unsubscribe(establishingAction);
        delayedCallStarter.clearActiveCall();
        wakeLock.release();
        media.deactivate();
        scoManager.setVoiceScoActive(false);
    }

    /**
     * Pairs with mediaStatsMonitor.start in resume.
     */
    public void stop() {
        mediaStatsMonitor.stop();
    }

    public void setView(InCallListener view) {
        this.view = view;
    }
    /**
     * Returns 0 while no call UUID is known.
     */
    public long getCallDuration() {
        return isCallUuidKnown() ? rtcCallInfo.getDuration() : 0;
    }

    public void hangupCurrentCall() {
        // Uses the stored UUID as it is, even when it is still empty.
        endCall(callUuid);
    }

    public void hangupCall(String callUuid) {
        endCall(callUuid);
    }

    public void sendDtmf(String digit) {
        // DTMF is sent to the stored UUID, so it targets the call recorded at dialling,
        // establishing or the last resume.
        rtcCallManager.sendDtmf(callUuid, digit);
    }

    public void placeCall(final String number, final boolean fromUserInput) {
        // The UUID is not known yet when this returns; it arrives later through dialingAction.
        delayedCallStarter.placeCall(number, fromUserInput);
    }

    public ContactInfo getContactInfo() {
        // Uses the number from start. When fromUserInput is true it is normalized first, otherwise
        // the stored string is looked up as it is.
        String contact = number;
        // The number is normalized only when fromUserInput is true. Otherwise the raw number is
        // looked up.
        if (fromUserInput) {
            contact = normalizer.normalize(contact);
        }
        return contacts.getContactByNumber(contact);
    }

    private boolean isCallUuidKnown() {
        return !TextUtils.isEmpty(callUuid);
    }

    private void endCall(final String callUuid) {
        // The delayedCallStarter is hung up before the call manager ends the call.
        delayedCallStarter.hangUp();
        rtcCallManager.hangup(callUuid);
    }

    public void setStartCall(boolean startCall){
        // Takes effect at the next resume, which checks it before placing a call.
        this.startCall = startCall;
    }

    public boolean syncActiveUser(ActiveUsersSync.SyncCompleteListener syncCompleteListener) {
        // Syncs the contact resolved by getContactInfo and returns activeUsersSync's result
        // unchanged.
        return activeUsersSync.syncActiveUser(getContactInfo(), syncCompleteListener);
    }
}
