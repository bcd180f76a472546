/*
 * Defines the contract between the single-conversation screen and whatever drives it.
 * ConversationView lists what can be shown: contact details, the event list, loading, empty state
 * and unread count. The nested ConversationEvents lists the user actions reported back once a
 * listener is passed to setListener. Both interfaces carry an EMPTY no-op instance that a holder
 * can keep in place of null.
 */
package es.zalnetor.gconnect.conversation.single.view;

import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.DeepLinkMessage;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.FullContactInfo;
import es.zalnetor.gconnect.model.MediaMessage;
import es.zalnetor.gconnect.model.TextMessage;
import es.zalnetor.gconnect.model.VoiceMailMessage;

import java.util.List;

public interface ConversationView {
    /**
     * Every method does nothing, so showing or hiding anything through this instance has no
     * visible effect.
     */
    ConversationView EMPTY = new ConversationView() {
        @Override
        public void setListener(ConversationEvents listener) {
        }

        @Override
        public void showContact(ContactInfo contact) {
        }

        @Override
        public void showFullContact(FullContactInfo contact) {
        }

        @Override
        public void showEvents(List<Event> events) {
        }

        @Override
        public void setLoading(boolean isLoading) {
        }

        @Override
        public void showEmpty() {
        }

        @Override
        public void hideEmpty() {
        }

        @Override
        public void showUnreadCount(int count) {
        }
    };

    /**
     * User actions raised from the conversation screen. Every member is a notification except
     * canCall, which is a query.
     */
    interface ConversationEvents {
        /**
         * Ignores every action apart from answering canCall.
         */
        ConversationEvents EMPTY = new ConversationEvents() {
            @Override
            public void onCallContact() {
            }

            @Override
            public void onEventsDeleted(List<Event> events) {
            }

            @Override
            public void onEventsForwarded(List<Event> events) {
            }

            @Override
            public void onEventsCopied(List<Event> events) {
            }

            @Override
            public void onResendText(TextMessage messsage) {
            }

            @Override
            public void onAddContact(String number) {
            }

            @Override
            public void onImageClicked(String path) {
            }

            @Override
            public void onSwitchNumber(String phoneNumber) {
            }

            @Override
            public void onGsmHandoverDeclined() {
            }

            @Override
            public void onContactClicked(ContactInfo contactInfo) {
            }

            @Override
            public void onGsmHandoverAccepted() {
            }

            @Override
            public void onOpenDialer() {
            }

            @Override
            public void onPhoneSelected(String phoneNumber) {
            }

            @Override
            public void onVoicemailClicked(VoiceMailMessage voiceMailMessage) {
            }

            @Override
            public void onVoicemailPlayed(VoiceMailMessage voiceMailMessage, long progressInMillis) {
            }

            @Override
            public void onMediaClicked(MediaMessage media) {
            }

            // This is the only callback that returns a value. The no-op answers true for every number
            // rather than false.
            @Override
            public boolean canCall(String number) {
                return true;
            }

            @Override
            public void onRetry() {
            }

            @Override
            public void onDeepLinkClicked(DeepLinkMessage message, int resourceId) {
            }

        };

        void onCallContact();

        /**
         * Takes the selected events as one list. Deleting, forwarding and copying all share this
         * shape.
         */
        void onEventsDeleted(List<Event> events);

        void onEventsForwarded(List<Event> events);

        void onEventsCopied(List<Event> events);

        void onResendText(TextMessage messsage);

        void onAddContact(String number);

        void onSwitchNumber(String phoneNumber);

        /**
         * The second parameter is named clickPosition here and resourceId in EMPTY. Java matches
         * parameters by position, so both receive the same int.
         */
        void onDeepLinkClicked(DeepLinkMessage messsage, int clickPosition);

        void onGsmHandoverDeclined();

        void onImageClicked(String path);

        void onPhoneSelected(String number);

        void onContactClicked(ContactInfo contactInfo);

        void onGsmHandoverAccepted();

        void onOpenDialer();

        void onVoicemailClicked(VoiceMailMessage voiceMailMessage);

        void onVoicemailPlayed(VoiceMailMessage voiceMailMessage, long progressInMillis);

        void onMediaClicked(MediaMessage media);

        boolean canCall(String number);

        void onRetry();
    }

    /**
     * Registers the receiver of ConversationEvents. EMPTY discards the argument, so no action
     * reaches the listener until a real view takes it.
     */
    void setListener(ConversationEvents listener);

    void showContact(ContactInfo contact);

    void showFullContact(FullContactInfo contact);

    /**
     * Receives the whole event list in one call rather than single additions.
     */
    void showEvents(List<Event> events);

    void setLoading(boolean isLoading);

    /**
     * Paired with hideEmpty. The interface keeps no state, so the caller has to track which of the
     * two was called last.
     */
    void showEmpty();

    void hideEmpty();

    /**
     * EMPTY names this parameter count rather than size. It is the same int either way.
     */
    void showUnreadCount(int size);
}
