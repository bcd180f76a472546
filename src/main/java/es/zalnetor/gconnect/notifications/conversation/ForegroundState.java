/*
 * Answers the two foreground questions that ConversationNotification asks. The app counts as in
 * the foreground when the timeline is visible, and a conversation counts as open when it is the
 * selected one. Both answers are read from the injected state on each call.
 */
package es.zalnetor.gconnect.notifications.conversation;

import es.zalnetor.gconnect.conversation.SelectedConversation;
import es.zalnetor.gconnect.conversation.timeline.presentation.TimelineVisibilityState;
import es.zalnetor.gconnect.model.ConversationId;

import javax.inject.Inject;

public final class ForegroundState {
    private final TimelineVisibilityState timelineState;
    private final SelectedConversation conversations;

    @Inject
    public ForegroundState(TimelineVisibilityState timelineState, SelectedConversation selectedConversation) {
        this.timelineState = timelineState;
        this.conversations = selectedConversation;
    }

    public final boolean isInForeground() {
        return this.timelineState.isVisible();
    }

    public final boolean isConversationOpen(ConversationId conversationId) {
        return this.conversations.isSelected(conversationId);
    }
}
