package es.zalnetor.gconnect.conversation.timeline.presenter;

/**
 * A view that offers the timeline's new-conversation actions: new group, new message and dialer.
 */
public interface ConversationItemView {

    void setListener(ConversationItemListener listener);

    interface ConversationItemListener {

        ConversationItemListener EMPTY = new ConversationItemListener() {
            @Override
            public void onGroupComposerClick() {
            }

            @Override
            public void onComposerClick() {
            }

            @Override
            public void onDialerClick() {
            }
        };

        void onGroupComposerClick();

        void onComposerClick();

        void onDialerClick();
    }
}
