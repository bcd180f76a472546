/*
 * Dialog action that holds a map of conversations and, on click, passes it to the decorator's
 * listener through onFilterChanged. The listener field is read at click time, so if the decorator
 * was unbound meanwhile the map goes to the EMPTY listener.
 */
package es.zalnetor.gconnect.conversation.timeline.presentation;

import es.zalnetor.gconnect.platform.ui.dialog.ActionCallback;

import java.util.Map;

final class ClearConversationsCallback implements ActionCallback {

    private final TimelineListDecorator decorator;
    private final Map conversations;

    private ClearConversationsCallback(TimelineListDecorator decorator, Map conversations) {
        this.decorator = decorator;
        this.conversations = conversations;
    }

    @Override
    public void onClick() {
        decorator.listener.onFilterChanged(conversations);
    }

    public static ActionCallback create(TimelineListDecorator decorator, Map conversations) {
        return new ClearConversationsCallback(decorator, conversations);
    }
}
