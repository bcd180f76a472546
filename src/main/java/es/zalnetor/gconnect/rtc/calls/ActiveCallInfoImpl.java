/*
 * Answers questions about the current call by reading the call log's active entry, but only after
 * the middleware reports at least one active call. Each getter falls back to null, -1 or false
 * when there is no such call. isInCall also accepts the phone's own telephony state. Every getter
 * re-runs hasActiveCall, so each one queries the middleware again.
 */
package es.zalnetor.gconnect.rtc.calls;

import android.telephony.TelephonyManager;

import es.zalnetor.gconnect.model.CallEvent;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.util.StringHelper;
import es.zalnetor.tu.error.SdkException;

import javax.inject.Inject;

import es.zalnetor.tu.sdk.core.api.CallMiddleware;

public class ActiveCallInfoImpl implements ActiveCallInfo {

    @Inject
    private CallMiddleware middleware;
    @Inject
    private TelephonyManager telephony;
    @Inject
    private CallLog callLog;
    private final StringHelper uuidMatcher = new StringHelper();

    @Override
    public boolean isSameCall(String callUuid) {
        return uuidMatcher.areEqual(getCallUuid(), callUuid);
    }

    @Override
    public String getCallUuid() {
        return !hasActiveCall() ? null : currentEvent().getCallUuid();
    }

    @Override
    public String getUuid() {
        return !hasActiveCall() ? null : currentEvent().getUuid();
    }
    
    @Override
    public String getPeer() {
        return !hasActiveCall() ? null : currentEvent().getWith();
    }

    @Override
    public long getDuration() {
        return !hasActiveCall() ? -1 : currentEvent().getDuration();
    }

    @Override
    public boolean isIncomingUnanswered() {
        // Only an incoming call can be unanswered; outgoing calls and the no-call case both give
        // false.
        boolean isUnanswered = false;

        if (hasActiveCall()) {
            CallEvent call = currentEvent();
            if (Event.Direction.INCOMING.equals(call.getDirection())) {
                CallEvent.CallStatus status = call.getCallStatus();
                // Any status other than these two counts as unanswered, for example the RECEIVED
                // status the log gives a new incoming call.
                boolean isAnswered = CallEvent.CallStatus.ESTABLISHED.equals(status)
                        || CallEvent.CallStatus.ESTABLISHING.equals(status);
                isUnanswered = !isAnswered;
            }
        }

        return isUnanswered;
    }

    @Override
    public boolean isOutgoing() {
        return !hasActiveCall() ? false
                : Event.Direction.OUTGOING.equals(currentEvent().getDirection());
    }

    @Override
    public boolean isInCall() {
        // Ringing or off-hook both count, even for calls the middleware knows nothing about.
        boolean hasTelephony = telephony.getCallState() != TelephonyManager.CALL_STATE_IDLE;
        return hasTelephony || hasActiveCall();
    }

    @Override
    public boolean hasActiveCall() {
        boolean hasActiveCall;

        try {
            // The log is only consulted when the middleware reports a call, and an SDK failure is
            // treated as no call rather than thrown.
            hasActiveCall = middleware.getActiveCallCount() > 0 && currentEvent() != null;
            
        } catch (SdkException se) {
            hasActiveCall = false;
        }

        return hasActiveCall;
    }

    private CallEvent currentEvent() {
        return callLog.getActiveCall();
    }
}
