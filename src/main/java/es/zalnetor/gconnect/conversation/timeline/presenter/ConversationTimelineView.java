/*
 * Declares the contract between the timeline screen and ConversationTimelineController. The
 * controller pushes conversations, a single contact and the refreshing flag into the view, and the
 * view reports user actions through ConversationTimelineViewListener. Each type has an EMPTY no-op
 * implementation, so a holder can keep a non-null reference before wiring and after teardown.
 */
package es.zalnetor.gconnect.conversation.timeline.presenter;

import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.Conversation;
import es.zalnetor.gconnect.model.ConversationId;

import java.util.List;
import java.util.Map;

public interface ConversationTimelineView {

    /**
     * The controller holds this before attach and after detach; every method does nothing, so late
     * presenter results are dropped.
     */
    ConversationTimelineView EMPTY = new ConversationTimelineView() {

        @Override
        public final void showConversations(List<Conversation> conversations) {
        }

        @Override
        public final void setListener(ConversationTimelineViewListener viewListener) {
        }

        @Override
        public final void showContact(ContactInfo contactInfo) {
        }

        @Override
        public final void setRefreshing(boolean refreshing) {
        }
    };

    void showConversations(List<Conversation> conversations);

    void showContact(ContactInfo contactInfo);

    void setListener(ConversationTimelineViewListener listener);

    /**
     * The controller passes the promotion state here, not a loading state.
     */
    void setRefreshing(boolean shouldRefresh);

    interface ConversationTimelineViewListener {

        /**
         * A no-op listener, so a view can hold a non-null listener before a controller is
         * attached.
         */
        ConversationTimelineViewListener EMPTY = new ConversationTimelineViewListener() {

            @Override public final void onContactClick(ContactInfo contactInfo) {
            }

            @Override public final void onRefreshRequested() {
            }

            @Override public final void onConversationClick(Conversation conversation) {
            }

            @Override public final void onContactCall(ContactInfo contactInfo) {
            }

            @Override public final void onLoadSummary() {
            }

            @Override public final void onFilterChanged(Map<ConversationId.Type, List<Conversation>> conversations) {
            }

            @Override public final void onNewConversation() {
            }

            @Override public final void onBackPressed() {
            }
        };
        void onContactClick(ContactInfo contactInfo);

        void onRefreshRequested();

        /**
         * For groups the conversation identifier is a group id, otherwise a phone number, and the
         * controller routes on that.
         */
        void onConversationClick(Conversation conversation);

        void onContactCall(ContactInfo contactInfo);

        void onLoadSummary();

        /**
         * Conversations grouped by type; the controller hands this map to the presenter, which
         * runs the deleteConversations use case with it.
         */
        void onFilterChanged(Map<ConversationId.Type, List<Conversation>> conversations);

        void onNewConversation();

        void onBackPressed();
    }
}
