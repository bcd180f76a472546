/*
 * Wraps the chip-based recipient field and passes the reading, adding, clearing and syncing of
 * recipients to the ContactPhonesEditTextView that the given EditText is cast to. A single
 * ContactSelectionListener is shared by both. The view reports dropdown selections and finished
 * input to it, and the controller reports the first global layout after setListener.
 */
package es.zalnetor.gconnect.conversation.composer.legacy;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import es.zalnetor.gconnect.conversation.composer.legacy.chips.ContactPhonesEditTextView;
import es.zalnetor.gconnect.model.ContactInfo;

import java.util.List;

/**
 * Class that encapsulates and controls the behaviour of the ContactsView.
 */
public final class ContactsFieldController {

    private ContactPhonesEditTextView contactsView;
    /**
     * Package-visible. It holds the listener only until the next layout pass reports
     * onLayoutReady, and is then cleared.
     */
    ContactSelectionListener listener;

    public ContactsFieldController(EditText contactsView) {
        // An EditText that is not a ContactPhonesEditTextView throws ClassCastException here.
        this.contactsView = (ContactPhonesEditTextView) contactsView;
        contactsView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public final void onGlobalLayout() {
                        // The observer stays registered, but because the field is nulled,
                        // onLayoutReady fires at most once per setListener call, on the first
                        // layout after it.
                        if (listener != null) {
                            listener.onLayoutReady();
                            listener = null;
                        }
                    }
                });
    }

    public final List<ContactInfo> getNumbers() {
        return contactsView.getNumbers();
    }

    public final void clearText() {
        // Reporting a gained focus first sets the view's lostFocus flag to false before the text
        // is emptied.
        contactsView.onFocusChanged(true, View.FOCUS_UP, null);
        contactsView.setText("");
    }

    public final void setListener(ContactSelectionListener contactSelectedListener) {
        contactsView.setOnContactSelectedListener(contactSelectedListener);
        // Also kept here so the next layout pass can call onLayoutReady on the same listener.
        this.listener = contactSelectedListener;
    }

    public final void addContact(ContactInfo recipient) {
        contactsView.addContactChip(recipient);
    }

    public final void setTextAddEnabled(boolean textAddEnabled) {
        contactsView.setTextAddEnabled(textAddEnabled);
    }

    public final void setSuggestionsVisible(boolean visible) {
        if (visible) {
            contactsView.showDropDown();
        } else {
            contactsView.dismissDropDown();
        }
    }

    public final void setAllowSelfInContacts(boolean allowSelfInContacts) {
        contactsView.setAllowSelfInContacts(allowSelfInContacts);
    }

    public final void trimPartialToken() {
        // Drops the text of the token at the cursor, then rebuilds the selected contacts from the
        // chips that remain.
        contactsView.commitAndSync();
    }

    public final void refreshRecipients() {
        contactsView.syncSelectedContacts();
    }


    public static interface ContactSelectionListener {
        void onContactSelected();

        void onInputFinished();

        void onLayoutReady();
    }
}
