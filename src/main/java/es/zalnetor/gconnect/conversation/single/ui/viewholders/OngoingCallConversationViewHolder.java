/*
 * Shows the call in progress with a running timer. Each bind subscribes three listeners to the
 * call manager, for dialling, establishing and cancelling, then sets the timer from the active
 * call info. Dialling shows a calling label for outgoing calls, establishing sets the timer again,
 * and cancelling stops it when the result's uuid matches the call the timer was started for.
 * callId links start and stop: updateTimer records it and the cancelling listener clears it.
 */
package es.zalnetor.gconnect.conversation.single.ui.viewholders;

import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.avatar.AvatarBuilderFactory;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.rtc.calls.ActiveCallInfo;
import es.zalnetor.gconnect.rtc.calls.CallManager;
import es.zalnetor.gconnect.rtc.calls.CallResult;
import es.zalnetor.gconnect.rtc.calls.CallStage;
import es.zalnetor.gconnect.rtc.calls.PrioritizedCallAction;
import es.zalnetor.gconnect.util.StringHelper;
import com.bignerdranch.android.multiselector.MultiSelector;

/**
 * Row for the call in progress; shows a running timer for the active call.
 */
public class OngoingCallConversationViewHolder extends DefaultConversationViewHolder<Event> {

    private final ActiveCallInfo callInfo;
    private final CallManager callManager;
    @BindView(R.id.call_timer) Chronometer callStateView;
    /**
     * Uuid of the call the timer is running for; set when the timer starts and cleared when a
     * matching cancel stops it.
     */
    private String callId;
    private final StringHelper callSession;

    public OngoingCallConversationViewHolder(View itemView, MultiSelector selection,
                                             AvatarBuilderFactory imageLoader, ActiveCallInfo callInfo,
                                             CallManager callManager) {
        super(itemView, selection, imageLoader);
        this.callInfo = callInfo;
        this.callManager = callManager;
        callSession = new StringHelper();
    }

    /**
     * Each listener is created once per holder with priority 0 and is passed again to subscribe
     * on every bind.
     */
    private final PrioritizedCallAction dialingListener = new PrioritizedCallAction(0) {
        @Override
        public void execute(CallResult result) {
            showCallingState();
        }
    };

    private final PrioritizedCallAction establishingListener = new PrioritizedCallAction(0) {
        @Override
        public void execute(CallResult result) {
            updateTimer();
        }
    };

    private final PrioritizedCallAction cancellingListener = new PrioritizedCallAction(0) {
        @Override
        public void execute(CallResult result) {
            // Cancels for any other call are ignored, so the timer keeps running for the call it
            // was started for.
            if (callSession.areEqual(result.getUuid(), callId)) {
                callId = null;
                callStateView.stop();
            }
        }
    };

    /**
     * Registers for call state changes and shows the current call state.
     * @param event Event to bind data
     * @param contact ContactInfo to bind data
     */
    @Override
    protected void bindEventDetails(Event event, ContactInfo contact) {
        // Listen for call state changes
        callManager.subscribe(CallStage.DIALLING, dialingListener);
        callManager.subscribe(CallStage.ESTABLISHING, establishingListener);
        callManager.subscribe(CallStage.CANCELLING, cancellingListener);

        // Sets the timer right away rather than waiting for a stage event, since a call may
        // already be under way when the row is bound.
        updateTimer();
    }

    @Override
    @OnClick(R.id.conversation_row_content_holder)
    void onClick() {
        // Taps act only when selection.isSelectable() is false and are ignored otherwise.
        if (!selection.isSelectable()) {
            listener.onMessageClicked();
        }
    }

    @Override
    @OnLongClick(R.id.conversation_row_content_holder)
    boolean onLongClick() {
        // Returning false leaves the long press unconsumed and skips the base selection and delete
        // handling.
        return false;
    }

    private void updateTimer() {
        if (callInfo.isInCall()) {
            // A negative duration is taken as a call not yet connected, so the calling label is
            // shown instead of a running timer.
            long base = callInfo.getDuration();
            if (base < 0) {
                showCallingState();
            } else {
                callId = callInfo.getCallUuid();
                // Moving the base back by the duration makes the chronometer start at the elapsed
                // call time. For example, a duration of 65000 with elapsedRealtime at 900000 gives
                // base 835000, which the chronometer shows as 01:05.
                callStateView.setBase(SystemClock.elapsedRealtime() - base);
                callStateView.start();
            }
        }
    }

    private void showCallingState() {
        if (callInfo.isOutgoing()) {
            callStateView.setText(R.string.common_calling);
        }
    }

}
