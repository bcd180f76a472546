/*
 * Opens the incoming-call screen for the active call's id, but only while that call is incoming
 * and unanswered.
 */
package es.zalnetor.gconnect.calls.incoming;

import es.zalnetor.gconnect.rtc.calls.ActiveCallInfo;
import es.zalnetor.gconnect.rtc.calls.ui.IncomingCallNavigator;

import javax.inject.Inject;

public class IncomingCallStarterImpl implements IncomingCallStarter {


    private static final String TAG = IncomingCallStarter.class.getSimpleName();

    @Inject
    IncomingCallNavigator incomingCallUi;
    @Inject
    private ActiveCallInfo callSession;

    @Override
    public void start() {
        // In any other call state, start has no effect.
        if (callSession.isIncomingUnanswered()) {
            incomingCallUi.launchIncomingCall(callSession.getCallUuid());
        }
    }

}
