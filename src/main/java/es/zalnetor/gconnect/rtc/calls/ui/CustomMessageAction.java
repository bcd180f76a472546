package es.zalnetor.gconnect.rtc.calls.ui;

import es.zalnetor.gconnect.rtc.calls.ui.pad.AnswerPadFacade;

/**
 * Wraps a listener and forwards the message to its onCustomMessage.
 */
public final class CustomMessageAction {

    private AnswerPadFacade.ActionListener listener;

    public CustomMessageAction(AnswerPadFacade.ActionListener listener) {
        this.listener = listener;
    }

    public final void onCustomMessage(String customMessage) {
        listener.onCustomMessage(customMessage);
    }
}
