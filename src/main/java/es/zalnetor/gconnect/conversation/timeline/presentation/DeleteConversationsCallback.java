/*
 * Positive-button action for the delete confirmation dialog. It keeps the type-keyed conversation
 * map built when the dialog opened and, on click, forwards that map to onFilterChanged on whatever
 * listener the decorator holds at that moment.
 */
package es.zalnetor.gconnect.conversation.timeline.presentation;

import es.zalnetor.gconnect.platform.ui.dialog.ActionCallback;

import java.util.Map;

final class DeleteConversationsCallback implements ActionCallback {

    private final TimelineListDecorator decorator;
    private final Map conversations;

    private DeleteConversationsCallback(TimelineListDecorator decorator, Map conversations) {
        this.decorator = decorator;
        this.conversations = conversations;
    }

    @Override
    public void onClick() {
        decorator.listener.onFilterChanged(conversations);
    }

    public static ActionCallback create(TimelineListDecorator decorator, Map conversations) {
        return new DeleteConversationsCallback(decorator, conversations);
    }

}
