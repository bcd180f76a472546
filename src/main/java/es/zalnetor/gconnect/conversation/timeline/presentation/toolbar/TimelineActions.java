package es.zalnetor.gconnect.conversation.timeline.presentation.toolbar;

/**
 * The actions of the timeline toolbar: the switcher action view and the menu items.
 */
public interface TimelineActions {

    TimelineActions NO_OP = new TimelineActions() {
        @Override
        public void onSwitcherClicked() {
        }

        @Override
        public void onMarkAllAsRead() {
        }

        @Override
        public void onDeleteTimeline() {
        }

        @Override
        public void onClearTimeline() {
        }
    };

    void onSwitcherClicked();

    void onMarkAllAsRead();

    /** Starts choosing the conversations to delete. */
    void onDeleteTimeline();

    /** Deletes every conversation, after a confirmation. */
    void onClearTimeline();
}
