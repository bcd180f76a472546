package es.zalnetor.gconnect.rtc.calls.ui;

import es.zalnetor.gconnect.rtc.calls.ui.pad.AnswerPadFacade;

/**
 * Wraps a listener and calls its onAnswer. IncomingCallFragment answers the call on onAnswer.
 */
public final class AnswerCallAction {

    private AnswerPadFacade.ActionListener listener;

    public AnswerCallAction(AnswerPadFacade.ActionListener listener) {
        this.listener = listener;
    }

    public final void onAnswer(String customMessage) {
        // The message argument is ignored.
        listener.onAnswer();
    }
}
