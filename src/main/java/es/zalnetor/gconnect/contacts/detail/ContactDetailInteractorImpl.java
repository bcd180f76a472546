/*
 * Implements the contact detail operations by delegating to the contact repository, the
 * active-contact lookup, the active-user sync and two navigators. Invites go through
 * InviteExecutor with one shared callback. That callback reads whichever ViewListener is current
 * when the result arrives, so setViewListener can change or clear the target at any time. The
 * listener starts as NO_OP and is never null.
 */
package es.zalnetor.gconnect.contacts.detail;

import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.contacts.sync.ActiveUsersSync;
import es.zalnetor.gconnect.contacts.sync.ContactActivityLookup;
import es.zalnetor.gconnect.executors.ResultListener;
import es.zalnetor.gconnect.lite.invitation.InviteExecutor;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.navigation.builders.ContactEditNavigationBuilder;
import es.zalnetor.gconnect.navigation.core.NavigationManager;
import es.zalnetor.gconnect.navigation.core.ScreenNavigator;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;

import java.util.List;

import javax.inject.Inject;

public class ContactDetailInteractorImpl implements ContactDetailInteractor {

    private static final String TAG = ContactDetailInteractorImpl.class.getSimpleName();
    private final ContactRepository contactsRepository;
    private final ContactActivityLookup localContacts;
    private final PreferenceStore preferences;
    private final ActiveUsersSync activeUsersSync;
    private final NavigationManager navigator;
    private final ScreenNavigator screenNavigator;
    private final InviteExecutor inviteExecutor;
    /**
     * Never null, because the constructor and setViewListener substitute NO_OP.
     */
    private ViewListener listener;

    @Inject
    public ContactDetailInteractorImpl(ContactRepository contactsRepository,
                                       ContactActivityLookup localContacts,
                                       PreferenceStore preferences, ActiveUsersSync activeUsersSync,
                                       NavigationManager navigator, ScreenNavigator screenNavigator,
                                       InviteExecutor inviteExecutor) {
        this.contactsRepository = contactsRepository;
        this.localContacts = localContacts;
        this.preferences = preferences;
        this.activeUsersSync = activeUsersSync;
        this.navigator = navigator;
        this.screenNavigator = screenNavigator;
        this.inviteExecutor = inviteExecutor;
        this.listener = ViewListener.NO_OP;
    }

    @Override
    public ContactInfo getContact(long contactId) {
        ContactInfo contactInfo = null;
        // The active-contact lookup is consulted only when the preferred net mode allows it. When
        // it is not allowed, or the lookup finds nothing, the repository lookup by uuid supplies
        // the result, which may still be null.
        if (preferences.getNetMode().isAllowed()) {
            contactInfo = localContacts.findActiveContact(contactId);
        }
        if (contactInfo == null) {
            contactInfo = contactsRepository.getContactByUuid(contactId);
        }
        return contactInfo;
    }

    @Override
    public List<ContactInfo> getContacts(long contactId) {
        return contactsRepository.getContactsByUuid(contactId);
    }

    @Override
    public boolean syncActiveUser(long contactId, ActiveUsersSync.SyncCompleteListener callback) {
        List<ContactInfo> contacts = contactsRepository.getContactsByUuid(contactId);
        // Only the first entry of the contact's list is synced. A null or empty list returns false
        // without touching the sync.
        if (contacts != null && contacts.size() > 0) {
            return activeUsersSync.syncActiveUser(contacts.get(0), callback);
        }
        return false;
    }

    @Override
    public void openContactDetail(long contactId) {
        navigator.navigate(new ContactEditNavigationBuilder()
                .withContactId(contactId)
                .withRequestCode(100)
                .build())
                .execute();
    }

    @Override
    public void invite(String phoneNumber) {
        // On success the callback opens the conversation without the keyboard; on failure it
        // only notifies the view listener.
        inviteExecutor.inviteUser(phoneNumber, inviteCallback);
    }

    @Override
    public void setViewListener(ViewListener viewListener) {
        // Null is replaced by NO_OP so the invite callback can call listener without a null check.
        listener = viewListener != null ? viewListener : ViewListener.NO_OP;
    }

    @Override
    public void call(String phoneNumber) {
        screenNavigator.startCall(phoneNumber);
    }

    @Override
    public void openConversation(String phoneNumber) {
        // Same page as a successful invite, but with the keyboard shown.
        screenNavigator.openConversation(phoneNumber, true);
    }

    /**
     * Held in a field so every invite shares one callback object. It reads listener when the
     * result arrives, not when invite was called.
     */
    private final ResultListener<String> inviteCallback = new ResultListener<String>() {

        @Override
        public void onSuccess(String phoneNumber) {
            // The view is told before navigation starts.
            listener.onInviting();
            screenNavigator.openConversation(phoneNumber, false);
        }

        @Override
        public void onException(Exception exception) {
            // Failure is logged and reported to the view, and no screen is opened.
            AppLog.logException(TAG,"unable to invite", exception);
            listener.onInviteFailed();
        }
    };
}
