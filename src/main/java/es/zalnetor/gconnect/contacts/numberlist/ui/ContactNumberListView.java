/*
 * Contract between the number-picker presenter and its view. The presenter calls the view methods
 * to render state, and ContactSelectionListener carries user actions back from the view to the
 * presenter.
 */
package es.zalnetor.gconnect.contacts.numberlist.ui;

import es.zalnetor.gconnect.contacts.numberlist.ContactNumberSelection;
import es.zalnetor.gconnect.executors.ResultListener;
import es.zalnetor.gconnect.model.ContactInfo;

/**
 * UserDecorator for a normalized phonenumber picker
 */
public interface ContactNumberListView {

    /**
     * Called with the new count after each accepted toggle and each load; in the decorator, a
     * count of 0 hides the label.
     */
    void updateSelectedCount(int size);

    void clearSelection();

    void showContacts(ContactNumberSelection selection);

    void attachListener(ContactSelectionListener contactNumberListener);

    void showLimitWarning(int maxParticipants);

    void setSearchMode(boolean searchMode);

    void close();

    interface ContactSelectionListener {
        /**
         * No-op listener that attachListener installs when it is given null, so the view can call
         * its listener without null checks.
         */
        ContactSelectionListener EMPTY = new ContactSelectionListener() {
            @Override
            public void onSearchTextChanged(String newText) {

            }

            @Override
            public void onContactClicked(ContactInfo contact) {

            }

            @Override
            public void onInvite(String number, ResultListener<String> inviteListener) {

            }

            @Override
            public void onUninvite(String number) {

            }
        };

        void onContactClicked(ContactInfo contactInfo);

        void onSearchTextChanged(String newText);

        void onInvite(String number, ResultListener<String> inviteListener);

        void onUninvite(String number);
    }
}
