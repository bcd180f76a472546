/*
 * Carries out the user's choices on the incoming-call screen: answer, reject now or after a delay,
 * send a reply message, or open the caller. Setup runs through cancelCall, which starts the
 * ringtone and watches for the call being cancelled elsewhere. onCallEnded runs on teardown and
 * reports a missed call unless answer or a reject path ran first. The callEnded flag ties these
 * together. The UUID of the current call comes from the shared call session. The number shown to
 * the user comes from the activity's intent.
 */
package es.zalnetor.gconnect.rtc.calls.ui;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import es.zalnetor.gconnect.conversation.send.MessageSender;
import es.zalnetor.gconnect.conversation.send.OutgoingMessage;
import es.zalnetor.gconnect.media.audio.RingtonePlayer;
import es.zalnetor.gconnect.navigation.core.NavigationManager;
import es.zalnetor.gconnect.navigation.builders.InCallRouter;
import es.zalnetor.gconnect.navigation.builders.IncomingCallRejectDestinationImpl;
import es.zalnetor.gconnect.navigation.builders.TimelineNavigationBuilder;
import es.zalnetor.gconnect.reports.CallReports;
import es.zalnetor.gconnect.rtc.calls.ActiveCallInfo;
import es.zalnetor.gconnect.rtc.calls.CallManager;
import es.zalnetor.gconnect.rtc.calls.CallResult;
import es.zalnetor.gconnect.rtc.calls.CallStage;
import es.zalnetor.gconnect.rtc.calls.PrioritizedCallAction;
import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

public class IncomingCallController {

    private static final String TAG = IncomingCallController.class.getSimpleName();
    private final Activity activity;
    private final CallManager callManager;
    private final CallReports callReporter;
    private final RingtonePlayer ringtonePlayer;
    private final NavigationManager navigator;
    private final ActiveCallInfo callSession;
    private final MessageSender messageSender;
    /**
     * Holds the call UUID captured by cancelCall; the cancel listener compares incoming results
     * against it.
     */
    private String callNumber;
    /**
     * True once answer or a reject path has run; cancelCall resets it to false. onCallEnded reads
     * it to decide whether the call counts as missed.
     */
    private boolean callEnded;
    /**
     * Never set to true in this class, so the reporter always receives false.
     */
    private boolean callReported = false;
    /**
     * Priority-0 listener for the CANCELLING stage. It closes the screen only when the result's
     * UUID matches callNumber. For example, a cancel for another call leaves this screen open.
     */
    private PrioritizedCallAction callStateListener = new PrioritizedCallAction(0) {
        @Override public final void execute(final CallResult callResult) {
            if (TextUtils.equals(callResult.getUuid(), callNumber)) {
                activity.finish();
            }
        }
    };

    @Inject
    public IncomingCallController(Activity activity,
                                  CallManager callManager,
                                  MessageSender messageSender,
                                  ActiveCallInfo callSession,
                                  CallReports callReporter,
                                  NavigationManager navigator,
                                  RingtonePlayer ringtonePlayer) {
        this.activity = activity;
        this.callManager = callManager;
        this.messageSender = messageSender;
        this.callSession = callSession;
        this.callReporter = callReporter;
        this.navigator = navigator;
        this.ringtonePlayer = ringtonePlayer;
    }

    /**
     * Marks the call as handled before anything else, so the later teardown does not also log it
     * as missed.
     */
    public void answer() {
        callEnded = true;
        callReporter.takeCall(callReported);
        ringtonePlayer.stop();
        callManager.answer(callSession.getCallUuid());
        // Opens the in-call screen with the caller number from the intent extra; fromUserInput is
        // false because the call was started by the peer.
        navigator.navigate(new InCallRouter(activity)
                .setCallNumber(getCallNumber())
                .setFromUserInput(false)
                .getOptions()).execute();
        // Finishes only after navigating, so the in-call screen replaces this one.
        activity.finish();
    }

    /**
     * Unlike answer, this does not finish the activity itself.
     */
    public void reject() {
        callEnded = true;
        callReporter.declineCall(callReported);
        ringtonePlayer.stop();
        callManager.reject(callSession.getCallUuid());
    }

    /**
     * The report is made at once, while the ringtone stop and the reject wait for the delay. The
     * UUID is read when the delayed task runs. The Handler binds to the calling thread's looper,
     * so this must be called on a looper thread such as the UI thread.
     */
    public void rejectAfterDelay(int millis) {
        callEnded = true;
        callReporter.declineCall(callReported);
        new Handler().postDelayed(() -> {
            ringtonePlayer.stop();
            callManager.reject(callSession.getCallUuid());
        }, millis);
    }

    /**
     * Sends the text to the peer's number with RTC delivery disallowed. The ringtone stops whether
     * or not sending succeeds, and the send result is returned unchanged.
     */
    public boolean sendMessage(String customMessage) {
        OutgoingMessage outgoingMessage = new OutgoingMessage.Builder(customMessage)
                .withPhoneNumber(callSession.getPeer())
                .withRtcAllowed(false)
                .build();
        boolean sendResult = messageSender.send(outgoingMessage);
        ringtonePlayer.stop();
        AppLog.logDebug(TAG, "sending a message with result: " + sendResult);
        return sendResult;
    }

    public void openContact() {
        navigator.navigate(new IncomingCallRejectDestinationImpl(activity)
                .withPhoneNumber(callSession.getPeer())
                .getOptions()).execute();
    }

    /**
     * Despite its name, this sets up the screen. With no active call UUID it goes to the timeline
     * and closes. Otherwise it rings with the intent's number and subscribes the cancel listener.
     * For example, an empty UUID string takes the first branch just as null does.
     */
    public void cancelCall() {
        callEnded = false;
        callNumber = callSession.getCallUuid();
        if (TextUtils.isEmpty(callNumber)) {
            navigator.navigate(new TimelineNavigationBuilder().build()).execute();
            activity.finish();
        } else {
            ringtonePlayer.play(getCallNumber());
            callManager.subscribe(CallStage.CANCELLING, callStateListener);
        }
    }

    public void onCallEnded(boolean inAddressBook) {
        if (!callEnded) {
            // The missed call is logged only when the screen closes without an answer or reject from this
            // controller.
            callReporter.reportIncomingCallMissed(inAddressBook);
        }
        // The same listener given to subscribe in cancelCall is passed back here on teardown.
        callManager.unsubscribe(callStateListener);
        // The ringtone is stopped on teardown however the screen closed.
        ringtonePlayer.stop();
    }

    /**
     * Returns null when the intent lacks the extra; the navigator fills it with the session's
     * peer.
     */
    private String getCallNumber() {
        return activity.getIntent().getStringExtra("es.zalnetor.gconnect.EXTRA_CALL_NUMBER");
    }
}
