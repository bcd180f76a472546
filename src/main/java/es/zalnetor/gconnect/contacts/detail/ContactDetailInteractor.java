/*
 * Declares the operations a contact detail screen uses: looking up one or all entries for a
 * contact id, starting an active-user sync, and opening the edit screen. It also covers calling,
 * messaging and inviting a number, with invite outcomes reported through a settable ViewListener.
 */
package es.zalnetor.gconnect.contacts.detail;

import es.zalnetor.gconnect.contacts.sync.ActiveUsersSync;
import es.zalnetor.gconnect.model.ContactInfo;

import java.util.List;

/**
 * Interactor for managing contact detail operations.
 */
public interface ContactDetailInteractor {

    ContactInfo getContact(long contactId);

    List<ContactInfo> getContacts(long contactId);

    boolean syncActiveUser(long contactId, ActiveUsersSync.SyncCompleteListener callback);

    void openContactDetail(long contactId);

    void invite(String number);

    void setViewListener(ViewListener viewListener);

    void call(String number);

    void openConversation(String number);

    public static interface ViewListener {

        void onInviting();

        void onInviteFailed();

        /**
         * Callbacks that do nothing, used while no view is attached.
         */
        ViewListener NO_OP = new ViewListener() {
            @Override
            public final void onInviting() {
            }

            @Override
            public final void onInviteFailed() {
            }
        };
    }
}
