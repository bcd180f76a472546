package es.zalnetor.gconnect.platform.ui;

import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.rtc.calls.ActiveCallInfo;
import es.zalnetor.gconnect.rtc.calls.CallManager;
import es.zalnetor.gconnect.rtc.calls.CallResult;
import es.zalnetor.gconnect.rtc.calls.CallStage;
import es.zalnetor.gconnect.rtc.calls.PrioritizedCallAction;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;

import javax.inject.Inject;

/**
 * This class forwards call stage events to a listener and exposes the current call state.
 */
public final class DialerCallController {
    /**
     * Methods are invoked from the CallManager actions registered for the dialling, establishing
     * and cancelling stages.
     */
    public interface CallListener {
        // used for null object pattern implementation so no null checks are needed
        CallListener NONE = new CallListener() {
            @Override
            public final void onCallEstablishing(final CallResult info) {
                // no op
            }

            @Override
            public final void onCallCancelling(final CallResult info) {
                // no op
            }

            @Override
            public final void onCallDialling() {
                // no op
            }
        };

        /**
         * Report the call has started dialling.
         */
        void onCallDialling();

        /**
         * Report the call is establishing.
         *
         * @param callResult containing current session information
         */
        void onCallEstablishing(final CallResult callResult);

        /**
         * Report the call is cancelling or disconnecting.
         *
         * @param callResult containing info about disconnecting call
         */
        void onCallCancelling(final CallResult callResult);

    }

    private final ActiveCallInfo callState;
    private final UserProfileStore preferences;
    private final CallManager callEvents;
    private final ContactRepository contactRepository;
    /**
     * Null until setListener runs. The stage callbacks are only registered there, after the field
     * is assigned.
     */
    CallListener listener;
    /**
     * The callbacks read listener at call time, so they always reach the current listener.
     */
    private final PrioritizedCallAction dialingCallback = new PrioritizedCallAction(0) {
        @Override
        public final void execute(final CallResult callResult) {
            listener.onCallDialling();
        }
    };
    private final PrioritizedCallAction establishingCallback = new PrioritizedCallAction(0) {
        @Override
        public final void execute(final CallResult callResult) {
            listener.onCallEstablishing(callResult);
        }
    };
    private final PrioritizedCallAction cancellingCallback = new PrioritizedCallAction(0) {
        @Override
        public final void execute(final CallResult callResult) {
            listener.onCallCancelling(callResult);
        }
    };

    @Inject
    public DialerCallController(final CallManager callManager, final ActiveCallInfo callState, final ContactRepository contactRepository, final UserProfileStore preferences) {
        this.callEvents = callManager;
        this.callState = callState;
        this.contactRepository = contactRepository;
        this.preferences = preferences;
    }


    /**
     * Sets the current implementation for handling call events
     *
     * @param listener The listener to be used for user interface component event interaction
     */
    public final void setListener(final CallListener listener) {
        // Null becomes NONE so callbacks never need a null check. It is assigned before
        // registration so early callbacks see it.
        this.listener = listener != null ? listener : CallListener.NONE;
        // register handlers
        callEvents.subscribe(CallStage.DIALLING, dialingCallback);
        callEvents.subscribe(CallStage.ESTABLISHING, establishingCallback);
        callEvents.subscribe(CallStage.CANCELLING, cancellingCallback);
    }

    /**
     * Clears the dialler handling events
     */
    public final void clearListener() {
        // Reset to NONE first, so any callback still arriving becomes a no-op.
        this.listener = CallListener.NONE;
        callEvents.unsubscribe(dialingCallback);
        callEvents.unsubscribe(establishingCallback);
        callEvents.unsubscribe(cancellingCallback);
    }

    public final boolean isConnected() {
        return this.callState.isInCall();
    }

    public final boolean isEstablishing() {
        return this.callState.isOutgoing();
    }

    /**
     * Callers treat a negative value as no running duration.
     */
    public final long getElapsedTime() {
        return this.callState.getDuration();
    }

    /**
     * @return True if the user should have the entrance for calling back
     */
    public final boolean shouldShowCall() {
        // All four checks must pass. The contact lookup runs last, only after the cheaper checks
        // succeed.
        return
                this.preferences.isLite()
                        && isConnected()
                        && isEstablishing()
                        && !this.contactRepository.getContactByNumber(this.callState.getPeer()).isActive();
    }

}
