/*
 * Negative callback of the non-cancelable suggest-GSM dialog from showEmpty; a click reports the
 * declined handover to the decorator's current listener.
 */
package es.zalnetor.gconnect.conversation.single.ui;

import es.zalnetor.gconnect.platform.ui.dialog.ActionCallback;

/**
 * Secondary listener for suggest gsm dialog.
 */
final class SuggestGsmCancelListener implements ActionCallback {

    private final ConversationDecorator decorator;

    private SuggestGsmCancelListener(ConversationDecorator decorator) {
        this.decorator = decorator;
    }

    public static ActionCallback create(ConversationDecorator decorator) {
        return new SuggestGsmCancelListener(decorator);
    }

    /**
     * The decorator builds one instance and reuses it for every suggest dialog.
     */
    @Override public final void onClick() {
        decorator.viewState.onGsmHandoverDeclined();
    }
}
