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
     * Holds the number passed to start. placeCall and getContactInfo use it.
     */
    private String callId;
    /**
     * Holds start's microphoneState. It decides number normalization and is passed as the
     * callback-request flag.
     */
    private boolean muted;
    /**
     * The call UUID. Null or empty means no call is known yet.
     */
    private String remoteId;
    private InCallListener view;
    /**
     * Holds start's audioState. resume places a call only while it is true.
     */
    private boolean speakerState;

    private final WakeLockToggle platformDevices;
    private final CallManager rtcCallManager;
    private final ActiveCallInfo rtcCallInfo;
    private final MediaStatsMonitor rtcCallSource;
    private final ScoManager proximity;
    private final MediaButtonController telephony;
    private final DelayedCallStarter notifier;
    private final ContactRepository contacts;
    private final PhoneNormalizer normalizer;
    private final HistorySynchronizer bundleTimer;
    private final UserProfileStore preferences;
    private final RefreshManager refresher;
    private final ActiveUsersSync contactsCache;

    private final MediaButtonController.FallbackListener fallbackListener
            = new MediaButtonController.FallbackListener() {
        @Override
        public void perform() {
            // Without a known call UUID, the media button fallback does nothing.
            if (isRemoteKnown()) {
                notifier.hangUp();
                rtcCallManager.hangup(remoteId);
            }
        }
    };

    private final MediaStatsMonitor.MediaStatsListener mediaStatsListener
            = new MediaStatsMonitor.MediaStatsListener() {
        @Override
        public void onMediaStats(SignalQuality callSignal,
                                 float fractionLost, boolean videoStreamActive,
                                 boolean audioStreamActive) {
            final InCallMessage inCallMessage = new InCallMessage(callSignal, fractionLost,
                    videoStreamActive, audioStreamActive);
            // view is never checked, so setView must not be given null.
            view.onCallStateChanged(inCallMessage);
        }
    };

    /**
     * Priority 0. Dialling only records the call UUID.
     */
    private final PrioritizedCallAction dialingAction = new PrioritizedCallAction(0) {
        @Override
        public void execute(CallResult call) {
            remoteId = call.getUuid();
        }
    };

    private final PrioritizedCallAction cancellingAction = new PrioritizedCallAction(0) {
        @Override
        public void execute(CallResult call) {
            view.onRtcCallChanged(call);
            bundleTimer.syncAll();
            // The refresh result is ignored through an empty callback.
            refresher.refreshUserInfo(new EmptyCallback());
        }
    };

    private final PrioritizedCallAction establishingAction = new PrioritizedCallAction(0) {
        @Override
        public void execute(CallResult call) {
            // The remaining bundle is fetched only for outgoing calls when isLite() holds.
            if (preferences.isLite() && rtcCallInfo.isOutgoing()) {
                refresher.refreshUserInfo(userInfoListener);
            }
            remoteId = call.getUuid();
            view.onCallClosed();
        }
    };

    private final ScoManager.ScoStateListener scoListener = new ScoManager.ScoStateListener() {
        @Override
        public void onScoConnected() {
            proximity.setVoiceScoActive(true);
        }

        @Override
        public void onScoDisconnected() {
            proximity.setVoiceScoActive(false);
        }
    };

    private final ResultListener<UserInfo.User> userInfoListener = new ResultListener<UserInfo.User>() {
        @Override
        public void onSuccess(UserInfo.User user) {
            BundleQuota bundleInfo = user.getBundleInfo();
            // Remaining minutes become seconds: 12 minutes gives 720.
            TimeBudget budget = new TimeBudget(TimeUnit.MINUTES.toSeconds(bundleInfo.getCallMinutesRemaining()),
                    bundleInfo.getDaysRemaining());
            view.onTimeBudgetChanged(budget);
        }

        @Override
        public void onException(Exception e) {
            AppLog.logException(TAG, "cannot refresh bundle information", e);
        }
    };

    @Inject
    public InCallPresenter(AudioRouter media, WakeLockToggle platformDevices,
                           CallManager rtcCallManager, ActiveCallInfo rtcCallInfo,
                           MediaStatsMonitor rtcCallSource, ScoManager proximity,
                           MediaButtonController telephony, DelayedCallStarter notifier,
                           ContactRepository contacts, PhoneNormalizer normalizer,
                           HistorySynchronizer bundleTimer, UserProfileStore preferences,
                           RefreshManager refresher, ActiveUsersSync contactsCache) {
        this.media = media;
        this.platformDevices = platformDevices;
        this.rtcCallManager = rtcCallManager;
        this.rtcCallInfo = rtcCallInfo;
        this.rtcCallSource = rtcCallSource;
        this.proximity = proximity;
        this.telephony = telephony;
        this.notifier = notifier;
        this.contacts = contacts;
        this.normalizer = normalizer;
        this.bundleTimer = bundleTimer;
        this.preferences = preferences;
        this.refresher = refresher;
        this.contactsCache = contactsCache;
        view = InCallListener.NONE;
    }

    /**
     * Each registration here has a matching removal in pause. The wake lock and media are released
     * there as well.
     */
    public void start(String remoteId, boolean audioState, boolean microphoneState) {
        platformDevices.acquire();
        this.callId = remoteId;
        this.speakerState = audioState;
        this.muted = microphoneState;
        media.activate();
        telephony.registerFallbackListener(fallbackListener);
        rtcCallSource.addListener(mediaStatsListener);
        proximity.addStateListener(scoListener);
        rtcCallManager.reportState(CallStage.DIALLING, dialingAction);
        rtcCallManager.reportState(CallStage.CANCELLING, cancellingAction);
        rtcCallManager.reportState(CallStage.ESTABLISHING, establishingAction);
        // The cancelling action also runs when the notifier is told of the active call.
        notifier.setActiveCall(cancellingAction);
    }

    public void resume() {
        rtcCallSource.start();
        // Re-read on every resume, so a call already in progress is not placed again.
        remoteId = rtcCallInfo.getCallUuid();
        // A call is placed only if there is no call UUID, a number is present and speakerState is
        // true.
        boolean shouldPlaceCall = !isRemoteKnown() &&
                                        !TextUtils.isEmpty(this.callId) &&
                                        this.speakerState;
        if (shouldPlaceCall) {
            placeCall(this.callId, this.muted);
        }
    }

    public void pause() {
        telephony.unregisterFallbackListener(fallbackListener);
        rtcCallSource.removeListener(mediaStatsListener);
        proximity.removeStateListener(scoListener);
        rtcCallManager.reportAction(dialingAction);
        rtcCallManager.reportAction(cancellingAction);
        rtcCallManager.reportAction(establishingAction);
        notifier.clearActiveCall();
        platformDevices.release();
        media.deactivate();
        // Voice SCO is forced off after all listeners are gone, so scoListener cannot turn it back
        // on.
        proximity.setVoiceScoActive(false);
    }

    /**
     * Pairs with rtcCallSource.start in resume.
     */
    public void stop() {
        rtcCallSource.stop();
    }

    public void setView(InCallListener view) {
        this.view = view;
    }
    public long getCallDuration() {
        // Returns 0 until a call UUID is known.
        return isRemoteKnown() ? rtcCallInfo.getDuration() : 0;
    }

    /**
     * Only ends the current call. No new call is placed here.
     */
    public void retryCall() {
        endCall(remoteId);
    }

    public void hangupCall(String remoteId) {
        endCall(remoteId);
    }

    public void sendCallUpdate(String state) {
        rtcCallManager.relayCallUpdate(remoteId, state);
    }

    public void placeCall(final String number, final boolean isCallBackRequest) {
        notifier.placeCall(number, isCallBackRequest);
    }

    public ContactInfo getContactInfo() {
        String contact = callId;
        // The number is normalized only when muted is true. Otherwise the raw number is looked up.
        if (muted) {
            contact = normalizer.normalize(contact);
        }
        return contacts.getContactByNumber(contact);
    }

    private boolean isRemoteKnown() {
        return !TextUtils.isEmpty(remoteId);
    }

    private void endCall(final String remoteId) {
        // The notifier is hung up before the call manager ends the call.
        notifier.hangUp();
        rtcCallManager.hangup(remoteId);
    }

    /**
     * Has effect only at the next resume, when it gates placing the call.
     */
    public void setSpeakerState(boolean state){
        this.speakerState = state;
    }

    public boolean syncActiveUser(ActiveUsersSync.SyncCompleteListener syncCompleteListener) {
        return contactsCache.syncActiveUser(getContactInfo(), syncCompleteListener);
    }
}
