/*
 * Defines the contract a group conversation screen exposes: showing the header, events, unread
 * count and empty state, and adding or removing single events or participants. The nested
 * GroupConversationActions interface carries user actions in the other direction, from the screen
 * back to whoever installs it through setActions. Both interfaces ship a NO_OP instance whose
 * methods do nothing. A caller can hold one of these in place of null and skip the null checks
 * before each call.
 */
package es.zalnetor.gconnect.conversation.groups.ui;

import es.zalnetor.gconnect.api.models.groups.GroupState;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.MediaMessage;

import java.util.List;

public interface GroupConversationView {
    void showEmptyState();

    void setUnreadCount(int count);

    void showHeader(String name, GroupState state, List<ContactInfo> participants, String title);

    /**
     * Actions accessible from the group conversation
     */
    public interface GroupConversationActions {
        /**
         * Do-nothing actions, suitable as a default before real actions are set or after they are
         * released.
         */
        GroupConversationActions NO_OP = new GroupConversationActions() {
            @Override
            public void onAllEventsDeleted() {
            }

            @Override
            public void onMuteClick() {
            }

            @Override
            public void onShortcutClick() {
            }

            @Override
            public void onEventClick(Event event) {
            }

            @Override
            public void onTextLongClick(String text) {
            }

            @Override
            public void onEventsForwarded(List<Event> selectedEvents) {
            }

            @Override
            public void onEventsDeleted(List<Event> selectedEvents) {
            }

            @Override
            public void onContactClick(ContactInfo contact) {
            }

            @Override
            public void onMediaClick(MediaMessage event) {
            }

            @Override
            public void onResendText(String text) {
            }

            @Override
            public void onContactLongClick(ContactInfo contact) {
            }

            @Override
            public void onInfoClick() {
            }
        };

        void onAllEventsDeleted();

        void onMuteClick();

        void onShortcutClick();

        void onEventClick(Event event);

        void onTextLongClick(String text);

        /**
         * Receives the events the user chose to forward.
         */
        void onEventsForwarded(List<Event> selectedEvents);

        /**
         * Receives the events the user chose to delete, in the same list form as
         * onEventsForwarded.
         */
        void onEventsDeleted(List<Event> selectedEvents);

        void onContactClick(ContactInfo contact);

        void onMediaClick(MediaMessage event);

        /**
         * Carries the text content itself, not an Event.
         */
        void onResendText(String text);

        void onContactLongClick(ContactInfo contact);

        void onInfoClick();
    }

    void setActions(GroupConversationActions actions);

    void addParticipant(ContactInfo participant);

    void addEvent(Event newEvent);

    void showEvents(List<Event> events);

    /**
     * Addressed by list position, unlike addEvent, which takes the event itself.
     */
    void removeEventAt(int position);

    /**
     * Do-nothing view: every method is empty, so calls made after the real view is gone are
     * silently dropped.
     */
    public static final GroupConversationView NO_OP = new GroupConversationView() {
        @Override
        public void addEvent(Event newEvent) {

        }

        @Override
        public void addParticipant(ContactInfo participant) {

        }

        @Override
        public void setActions(GroupConversationActions actions) {
        }

        @Override
        public void showEvents(List<Event> events) {
        }

        @Override
        public void removeEventAt(int position) {
        }

        @Override
        public void setUnreadCount(int count) {
        }

        @Override
        public void showHeader(String name, GroupState state, List<ContactInfo> participants, String title) {
        }

        @Override
        public void showEmptyState() {
        }
    };

}
