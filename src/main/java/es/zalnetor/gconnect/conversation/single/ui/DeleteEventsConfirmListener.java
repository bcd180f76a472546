/*
 * Positive callback of the delete confirmation dialog: on click it sends the events fixed when the
 * dialog was built to the decorator's current listener as deleted.
 */
package es.zalnetor.gconnect.conversation.single.ui;

import es.zalnetor.gconnect.platform.ui.dialog.ActionCallback;

import java.util.List;

final class DeleteEventsConfirmListener implements ActionCallback {

    private final ConversationDecorator decorator;
    private final List events;

    private DeleteEventsConfirmListener(ConversationDecorator decorator, List events) {
        this.decorator = decorator;
        this.events = events;
    }

    public static ActionCallback create(ConversationDecorator decorator, List events) {
        return new DeleteEventsConfirmListener(decorator, events);
    }

    /**
     * The list is passed on as received, in the order of the selected positions.
     */
    @Override public final void onClick() {
        decorator.viewState.onEventsDeleted(events);
    }
}
