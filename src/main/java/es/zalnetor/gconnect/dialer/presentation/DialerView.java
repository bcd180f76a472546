package es.zalnetor.gconnect.dialer.presentation;

import es.zalnetor.gconnect.model.ContactInfo;

import java.util.List;

/**
 * The view for the Dialer screen
 */
public interface DialerView {

    /**
     * No-op view, used by the presenter while no real view is attached.
     */
    DialerView EMPTY = new DialerView() {
        @Override
        public void setListener(Listener listener) {
            // NoOp
        }

        @Override
        public void showMatchingContacts(List<ContactInfo> contacts, String query) {
            // NoOp
        }

        @Override
        public void setNumber(String number) {
            // NoOp
        }

        @Override
        public void searchCurrentInput() {
            // NoOp
        }

        @Override
        public void showNoConnectionDialog() {
            // NoOp
        }
    };

    /**
     * Set the listener to receive UI events from this view
     * 
     * @param listener The listener instance
     */
    void setListener(Listener listener);

    /**
     * Display the contacts that matched a specific query
     * 
     * @param contacts
     *            The list of contacts to show
     * @param query
     *            The query that these contacts match
     */
    void showMatchingContacts(List<ContactInfo> contacts, String query);

    /**
     * Replaces the dialer input with the given number. Passing "" clears it.
     */
    void setNumber(String number);

    /**
     * Repeats the search with whatever is currently in the input.
     */
    void searchCurrentInput();

    /**
     * Shown when the call state reports no usable connection for the call.
     */
    void showNoConnectionDialog();

    /**
     * The view sends user actions to this listener. Each method may receive an empty string.
     */
    interface Listener {

        /**
         * Request searching for a given query
         * 
         * @param query
         *            a search term
         */
        void onSearch(String query);

        /**
         * Request placing a call with the given number
         * 
         * @param number
         *            The number to dial
         */
        void onCall(String number);


        /**
         * Request the creation of a new contact through the contact app
         *
         * @param number
         *            A number to prefill the contact details with
         */
        void onAddContact(String number);

        /**
         * Request the sending of a message to the given number
         *
         * @param number
         *            The number to send the message to
         */
        void onSendMessage(String number);

        /**
         * No-op listener, used before setListener() and after dismissal, so views can call it
         * without null checks.
         */
        Listener EMPTY = new Listener() {

            @Override
            public void onSearch(String query) {
                // NoOp
            }

            @Override
            public void onCall(String number) {
                // NoOp
            }

            @Override
            public void onAddContact(String number) {
                // NoOp, no contact to add
            }

            @Override
            public void onSendMessage(String number) {
                // NoOp, no number to send message to
            }
        };
    }
}
