package es.zalnetor.gconnect.rtc.calls.ui;

import es.zalnetor.gconnect.rtc.calls.ui.pad.AnswerPadFacade;

/**
 * Wraps a listener and calls its onReject. IncomingCallFragment rejects the call on onReject.
 */
public final class RejectCallAction {

    private AnswerPadFacade.ActionListener listener;

    public RejectCallAction(AnswerPadFacade.ActionListener listener) {
        this.listener = listener;
    }

    public final void onReject(String customMessage) {
        // The message argument is ignored.
        listener.onReject();
    }
}
