/*
 * Drives the in-call screen through its activity lifecycle: onStart records the number and takes
 * the wake lock, attachView binds the view and starts the call through InCallPresenter, onResume
 * and onPause resume and stop it, and onDestroy detaches everything and releases the lock. Call
 * results arrive on callListener. Failures raise an end-of-call dialog whose choices come back on
 * dialogListener to redial or leave. The started, pendingHangup and listening flags carry state
 * between these callbacks and RefreshListener.
 */
package es.zalnetor.gconnect.calls.incall;

import android.app.Activity;
import android.os.SystemClock;

import es.zalnetor.gconnect.calls.incall.listeners.InCallListener;
import es.zalnetor.gconnect.calls.incall.listeners.InCallMessage;
import es.zalnetor.gconnect.calls.incall.ui.CallEventListener;
import es.zalnetor.gconnect.contacts.sync.ActiveUsersSync;
import es.zalnetor.gconnect.lite.TimeBudget;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.navigation.builders.ConversationMaterialNavigationBuilder;
import es.zalnetor.gconnect.navigation.core.NavigationManager;
import es.zalnetor.gconnect.platform.wakelock.WakeLockController;
import es.zalnetor.gconnect.rating.AppRater;
import es.zalnetor.gconnect.rating.CallDurationTracker;
import es.zalnetor.gconnect.reports.AppEventReports;
import es.zalnetor.gconnect.reports.CallReports;
import es.zalnetor.gconnect.rtc.calls.CallEndReason;
import es.zalnetor.gconnect.rtc.calls.CallResult;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;
import es.zalnetor.gconnect.util.DeviceUtils;

import javax.inject.Inject;

/**
 * Thin wrapper to call manager
 * Acquires wake locks while the call screen is alive
 * Listens to call events receiving them through callbacks
 * Minimizes screen when call is ended
 */
public class InCallScreenPresenter {
    private static final String TAG = InCallScreenPresenter.class.getSimpleName();

    private final InCallPresenter callManager;
    private final WakeLockController wakeLocks;
    private final PreferenceStore preferences;
    private final NavigationManager navigator;
    private final InviteUserAction inviteUserAction;
    private final InCallDialogController dialogController;
    private final AppRater ratingPrompter;
    private final CallReports reporter;
    private final UserProfileStore settings;
    private final AppEventReports planNotifier;
    private final CallDurationTracker ratingSession;
    /**
     * Replaced by CallEventListener.EMPTY in onDestroy, so callbacks arriving after destruction no
     * longer reach the old view.
     */
    private CallEventListener view;
    private String number;
    private ContactInfo contactInfo;
    /**
     * started is true only between onStart and onDestroy. securityOnce is set by dialNumber and
     * read by finishActivity.
     */
    private boolean startCall, fromUserInput = false, securityOnce = false, started = false;
    private Activity activity;
    /**
     * Set when a call fails while started is false. The next onResume shows the deferred dialog
     * instead of its usual steps.
     */
    private boolean pendingHangup = false;
    /**
     * Package-private so RefreshListener can read it. It holds the last result of syncActiveUser,
     * and sync completions refresh the contact only while it is true.
     */
    boolean listening = false;

    @Inject
    public InCallScreenPresenter(InCallPresenter callManager, WakeLockController wakeLocks,
                            PreferenceStore preferences, NavigationManager navigator,
                            InviteUserAction inviteUserAction, InCallDialogController dialogController,
                            AppRater ratingPrompter, CallReports reporter,
                            UserProfileStore settings, AppEventReports planNotifier,
                            CallDurationTracker ratingSession) {
        this.callManager = callManager;
        this.wakeLocks = wakeLocks;
        this.preferences = preferences;
        this.navigator = navigator;
        this.inviteUserAction = inviteUserAction;
        this.dialogController = dialogController;
        this.ratingPrompter = ratingPrompter;
        this.reporter = reporter;
        this.settings = settings;
        this.planNotifier = planNotifier;
        this.ratingSession = ratingSession;
    }

    /**
     * Each onStart acquires the wake lock and onDestroy releases it, so the two must stay paired
     * across the activity's lifecycle.
     */
    public void onStart(Activity activity, String phoneNumber, boolean fromUserInput) {
        this.number = phoneNumber;
        this.fromUserInput = fromUserInput;
        this.activity = activity;
        wakeLocks.acquire();
        started = true;
    }

    /**
     * Requires onStart first for number. The view must be set before refreshContact, which
     * notifies it and also fills contactInfo, which the start-call report reads.
     */
    public void attachView(CallEventListener view, boolean startCall, String source) {
        this.view = view;
        this.startCall = startCall;
        // Controls are bound before the call starts, so the view's hangup, keypad and message
        // actions already reach actionCallback.
        view.bindControls(actionCallback, DeviceUtils.isAnonymousNumber(number));
        dialogController.setListener(dialogListener);
        callManager.start(number, this.startCall, fromUserInput);
        callManager.setView(callListener);
        refreshContact();
        if (startCall) {
            reporter.reportOutgoingCallStarted(source, contactInfo.isInAddressBook());
        }
    }


    public void onResume() {
        callManager.resume();
        // stop makes the three cases exclusive: a deferred dialog first, then a reject-call
        // intent, otherwise normal resumption.
        boolean stop = false;
        if (pendingHangup) {
            dialogController.show();
            pendingHangup = false;
            stop = true;
        }
        if (!stop) {
            if ("es.zalnetor.gconnect.action.REJECT_CALL".equals(activity.getIntent().getAction())) {
                // Without the UUID extra, a reject-call intent still skips the timer, but nothing
                // is hung up.
                if (activity.getIntent().hasExtra("es.zalnetor.gconnect.EXTRA_CALL_UUID")) {
                    String uuid = activity.getIntent().getStringExtra("es.zalnetor.gconnect.EXTRA_CALL_UUID");
                    callManager.hangupCall(uuid);
                }
                stop = true;
            }
            if (!stop) {
                // Clears the start-call request on both the intent and the call manager, then
                // shows elapsed time if the call already has a duration.
                activity.getIntent().removeExtra("es.zalnetor.connect.EXTRA_START_CALL");
                callManager.setStartCall(false);
                showCallTimer();
            }
        }
    }


    public void onPause() {
        callManager.stop();
    }

    public void onDestroy() {
        started = false;
        view = CallEventListener.EMPTY;
        dialogController.clearListener();
        callManager.pause();
        wakeLocks.release();
    }

    /**
     * Routing away happens only when no dialog is showing. The 500 ms sleep blocks the calling
     * thread. A securityOnce set by dialNumber turns security back off.
     */
    private void finishActivity() {
        if (!dialogController.isDialogShowing()) {
            view.onCallEnded();
            SystemClock.sleep(500);// short pause before leaving the call screen
            inviteUserAction.inviteUser();
        }
        if (securityOnce) {
            preferences.setCarrierVivoEnabled(false);
        }
    }

    /**
     * Called from attachView, from onCallAccepted and by RefreshListener after a sync completes.
     * Each call registers netCheckListener again, so refreshes keep coming for as long as
     * syncActiveUser returns true. pstn is the net-mode flag passed to the view.
     */
    final void refreshContact() {
        boolean pstn = preferences.getNetMode().isAllowed();
        contactInfo = callManager.getContactInfo();
        listening = callManager.syncActiveUser(netCheckListener);
        view.onContactChanged(contactInfo, pstn);
    }

    private void showCallTimer() {
        long duration = callManager.getCallDuration();
        // A duration of 0 or less leaves the view's timer untouched.
        if (duration > 0) {
            view.onElapsedTime(duration);
        }
    }

    /**
     * Security is enabled before dialing. When securityOnce is set, the next finishActivity
     * disables security again.
     */
    private void dialNumber(String number, boolean securityOnce) {
        preferences.setCarrierVivoEnabled(true);
        callManager.placeCall(number, fromUserInput);
        this.securityOnce = securityOnce;
    }

    /**
     * True only for a positive duration from the rating session. It chooses between call and popup
     * plan reports.
     */
    private boolean hasRatingSession() {
        return ratingSession.getCallDuration() > 0;
    }


    /**
     * Forwards the view's user actions. The message action opens a conversation for the current
     * number, which onCallAccepted may have replaced with the normalized one.
     */
    private final CallEventListener.CallActionCallback actionCallback = new CallEventListener.CallActionCallback() {
        @Override
        public void onHangup() {
            callManager.hangupCurrentCall();
        }

        @Override
        public void onKeypadDigit(String digit) {
            callManager.sendDtmf(digit);
        }

        @Override
        public void onNewMessage() {
            navigator.navigate(new ConversationMaterialNavigationBuilder().withPhoneNumber(number).build()).execute();
        }
    };

    private final InCallDialogController.DialogListener dialogListener = new InCallDialogController.DialogListener() {
        @Override
        public void onCallAccepted(CallEndReason reason) {
            // Any reason other than NO_CARRIER redials the contact's normalized number. number is
            // updated and the contact refreshed first, so the view shows it. The security
            // preference is not touched on this path.
            if (!CallEndReason.NO_CARRIER.equals(reason)) {
                number = contactInfo.getNumber().getNormalized();
                refreshContact();
                callManager.placeCall(contactInfo.getNumber().getNormalized(), fromUserInput);
            } else {
                // On NO_CARRIER, security is enabled and stays on, because securityOnce is false.
                dialNumber(number, false);
                reporter.logCspAlways();
            }
        }

        @Override
        public void onCallRejected(CallEndReason reason) {
            if (CallEndReason.NO_CARRIER.equals(reason)) {
                reporter.logCspCancel();
            }
            finishActivity();
        }

        @Override
        public void onCancel() {
            // Unlike the NO_CARRIER accept path, this dial passes securityOnce true, so the
            // setting lasts only until the next finishActivity.
            dialNumber(number, true);
            reporter.logCspOnce();
        }

        @Override
        public void onCallCancelled(CallEndReason reason) {
            if (CallEndReason.NO_CARRIER.equals(reason)) {
                reporter.logCspCancel();
            }
            // finishActivity is reached here only while a dialog is showing.
            if (dialogController.isDialogShowing()) {
                finishActivity();
            }
        }
    };

    private final InCallListener callListener = new InCallListener() {

        @Override
        public void onRtcCallChanged(CallResult result) {
            // Every result, failure or not, ends with either the rating prompt or finishActivity.
            if (result.isFailure()) {
                CallEndReason reason = result.getReason();
                dialogController.showDialog(reason, contactInfo);
                // Before onStart or after onDestroy, the dialog is only prepared. pendingHangup
                // lets onResume show it.
                if (started) {
                    dialogController.show();
                } else {
                    pendingHangup = true;
                }
                // Plan reports apply only to lite users. EXCEEDED reports "Off" and EXPIRED
                // reports "On". Each is a call report if a rating session recorded a positive
                // duration, otherwise a popup report.
                if (CallEndReason.PLAN_EXCEEDED.equals(reason)) {
                    if (settings.isLite()) {
                        if (hasRatingSession()) {
                            planNotifier.reportBundleCallOff();
                        } else {
                            planNotifier.reportBundlePopupOff();
                        }
                    }
                }
                if (CallEndReason.PLAN_EXPIRED.equals(reason)) {
                    if (settings.isLite()) {
                        if (hasRatingSession()) {
                            planNotifier.reportBundleCallOn();
                        } else {
                            planNotifier.reportBundlePopupOn();
                        }
                    }
                }
                if (CallEndReason.NO_CARRIER.equals(reason)) {
                    reporter.showCspWarning();
                }
                // For calls this screen started, GENERIC is logged one way and every other failure
                // reason the other.
                if (startCall) {
                    if (CallEndReason.GENERIC.equals(reason)) {
                        reporter.reportOutgoingCallMissed();
                    } else {
                        reporter.reportOutgoingCallFailed();
                    }
                }

            }
            if (ratingPrompter.shouldShow()) {
                if (!dialogController.isDialogShowing() && !ratingPrompter.isShowing()) {
                    // The rating prompt reports through dialogListener, so its choices take the
                    // same redial or finish paths as the end-of-call dialog. It is skipped while
                    // any dialog or the prompt itself is showing.
                    ratingPrompter.show(dialogListener);
                }
            } else {
                finishActivity();
            }
        }

        @Override
        public void onCallEstablishing() {
            showCallTimer();
            if (startCall) {
                reporter.reportOutgoingCallAccepted();
            }
        }

        @Override
        public void onTimeBudgetChanged(TimeBudget budget) {
            view.onTimeBudget(budget);
        }

        @Override
        public void onCallStateChanged(InCallMessage message) {
            view.onCallInfo(message);
        }
    };
    /**
     * Created once per presenter. It calls back into refreshContact while listening is true.
     */
    private final ActiveUsersSync.SyncCompleteListener netCheckListener = RefreshListener.create(this);
}
