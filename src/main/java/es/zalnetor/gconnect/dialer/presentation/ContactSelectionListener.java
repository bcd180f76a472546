/*
 * Callbacks for the matching-contacts list: a contact row chosen by position, plus the message and
 * add-contact actions. EMPTY ignores all three and is used when no receiver is attached.
 */
package es.zalnetor.gconnect.dialer.presentation;

public interface ContactSelectionListener {

    void onMessageClicked();
    void onContactSelected(int position);
    void onAddContactClicked();

    ContactSelectionListener EMPTY = new ContactSelectionListener() {
        @Override
        public void onMessageClicked() {
            // NoOp
        }

        @Override
        public void onContactSelected(int position) {
            // NoOp
        }

        @Override
        public void onAddContactClicked() {
            // NoOp
        }
    };

}
