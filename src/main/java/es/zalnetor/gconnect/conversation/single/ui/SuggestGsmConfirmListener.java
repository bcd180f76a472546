/*
 * Positive callback of the non-cancelable suggest-GSM dialog from showEmpty; a click reports the
 * accepted handover to the decorator's current listener.
 */
package es.zalnetor.gconnect.conversation.single.ui;

import es.zalnetor.gconnect.platform.ui.dialog.ActionCallback;

/**
 * Simple listener for suggest gsm dialog.
 */
final class SuggestGsmConfirmListener implements ActionCallback {

    private final ConversationDecorator decorator;

    private SuggestGsmConfirmListener(ConversationDecorator decorator) {
        this.decorator = decorator;
    }

    public static ActionCallback create(ConversationDecorator decorator) {
        return new SuggestGsmConfirmListener(decorator);
    }

    /**
     * The decorator builds one instance and reuses it for every suggest dialog.
     */
    @Override public final void onClick() {
        decorator.viewState.onGsmHandoverAccepted();
    }
}
