/*
 * Maps the CallManager's call stages onto InCallStatusView states. setStatusView first sets the
 * view from the current ActiveCallInfo, then subscribes four listeners, one per stage, each
 * pushing a single Status to the view. unregisterListeners removes the same four, so the two calls
 * are meant to be paired.
 */
package es.zalnetor.gconnect.calls.incall.ui;

import es.zalnetor.gconnect.rtc.calls.ActiveCallInfo;
import es.zalnetor.gconnect.rtc.calls.CallManager;
import es.zalnetor.gconnect.rtc.calls.CallResult;
import es.zalnetor.gconnect.rtc.calls.CallStage;
import es.zalnetor.gconnect.rtc.calls.PrioritizedCallAction;

import javax.inject.Inject;

/**
 * Captures the incall status.
 * Attach to start listening to status update events, detach to stop listening
 */
public final class InCallStatusPresenter {

    private final CallManager callAgent;
    private final ActiveCallInfo callSession;

    private InCallStatusView statusView;

    @Inject
    public InCallStatusPresenter(CallManager agent, ActiveCallInfo auditor) {
        this.callAgent = agent;
        this.callSession = auditor;
    }


    public void setStatusView(InCallStatusView inCallStatusUserInterface) {
        this.statusView = inCallStatusUserInterface;
        // An unanswered incoming call takes precedence over the duration check. A negative
        // duration is treated as not yet connected and shows CALLING. If neither applies, the view
        // keeps whatever it showed until a stage event arrives.
        if (callSession.isIncomingUnanswered()) {
            statusView.setStatus(InCallStatusView.Status.INCOMING);
        } else if (callSession.getDuration() < 0) {
            statusView.setStatus(InCallStatusView.Status.CALLING);
        }
        // Subscribing after the initial status lets any later stage event overwrite the status set
        // above.
        callAgent.subscribe(CallStage.ENABLING, turningOnListener);
        callAgent.subscribe(CallStage.DIALLING, callingListener);
        callAgent.subscribe(CallStage.CANCELLING, endedListener);
        callAgent.subscribe(CallStage.ESTABLISHING, establishedListener);
    }

    /**
     * Runs on CANCELLING. It is built with 1, while the other three listeners use 0.
     */
    private final PrioritizedCallAction endedListener = new PrioritizedCallAction(1) {
        @Override
        public void execute(CallResult info) {
            // The same null check guards every listener, since a stage event might arrive when no
            // view is set.
            if (statusView != null) {
                statusView.setStatus(InCallStatusView.Status.ENDED);
            }
        }
    };
    private final PrioritizedCallAction callingListener = new PrioritizedCallAction(0) {
        @Override
        public void execute(CallResult info) {
            if (statusView != null) {
                statusView.setStatus(InCallStatusView.Status.CALLING);
            }
        }
    };

    private final PrioritizedCallAction establishedListener = new PrioritizedCallAction(0) {
        @Override
        public void execute(CallResult info) {
            if (statusView != null) {
                statusView.setStatus(InCallStatusView.Status.ESTABLISHED);
            }
        }
    };

    private final PrioritizedCallAction turningOnListener = new PrioritizedCallAction(0) {
        @Override
        public void execute(CallResult info) {
            if (statusView != null) {
                statusView.setStatus(InCallStatusView.Status.TURNING_ON);
            }
        }
    };

    /**
     * Removes each listener added in setStatusView, but statusView itself stays assigned.
     */
    public void unregisterListeners() {
        callAgent.unsubscribe(turningOnListener);
        callAgent.unsubscribe(callingListener);
        callAgent.unsubscribe(endedListener);
        callAgent.unsubscribe(establishedListener);
    }

}
