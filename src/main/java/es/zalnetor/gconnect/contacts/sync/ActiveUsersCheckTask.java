/*
 * Checks which of a batch of contacts are active users and saves only those whose stored active
 * flag has to flip. RoboAsyncTask runs call() in the background; call() sends the batch's
 * normalized numbers to the auth service, compares the active numbers it gets back with each
 * stored contact and saves the changed ones. onSuccess then, for forced runs only, records the
 * full-sync time through the throttle and broadcasts a -1 change. onFinally runs after success or
 * failure, cancels the avatar syncer and calls the completion listener if it is still reachable.
 * The list passed in is emptied after saving.
 */
package es.zalnetor.gconnect.contacts.sync;

import android.content.Context;

import es.zalnetor.gconnect.api.models.ActiveUsers;
import es.zalnetor.gconnect.api.models.PhoneNumbers;
import es.zalnetor.gconnect.api.service.ConnectAuthService;
import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.contacts.avatar.AvatarContract;
import es.zalnetor.gconnect.contacts.observer.ChangeNotifier;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.util.AppLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import roboguice.util.RoboAsyncTask;

public class ActiveUsersCheckTask extends RoboAsyncTask<Void> {
    private final static String LOG_TAG = ActiveUsersCheckTask.class.getSimpleName();
    private List<ContactInfo> contactList;
    @Inject
    private SyncThrottle throttle;
    @Inject
    private ContactRepository contacts;
    @Inject
    private AvatarContract avatarSyncer;
    @Inject
    private ConnectAuthService authService;
    @Inject
    private ChangeNotifier syncBus;
    /**
     * Weak so the task does not keep the listener alive; if it has been collected, onFinally skips
     * the callback.
     */
    private WeakReference<ActiveUsersSync.SyncCompleteListener> callbackRef;
    /**
     * ActiveUsersSyncer sets this only for its full address-book check; it decides whether
     * onSuccess records the full-sync time.
     */
    private boolean forceSync;

    public ActiveUsersCheckTask(final Context context, final List<ContactInfo> contactInfos,
                                ActiveUsersSync.SyncCompleteListener syncCompleteListener, boolean forceSync) {
        super(context);
        contactList = contactInfos;
        callbackRef = new WeakReference<>(syncCompleteListener);
        this.forceSync = forceSync;
    }

    @Override
    public Void call() throws Exception {
        return checkActiveUsers();
    }

    public Void checkActiveUsers() throws Exception {
        List<String> myPhones = new ArrayList<>();
        for (ContactInfo contactInfo : contactList) {
            // Numbers go in list order and duplicates are kept; a contact with no number object
            // fails here and the run ends in onException.
            myPhones.add(contactInfo.getNumber().getNormalized());
        }
        PhoneNumbers phoneNumbers = new PhoneNumbers(myPhones);
        // A failing request propagates to onException and onFinally before anything is saved, so
        // stored active flags stay as they were.
        ActiveUsers activeUsers = authService.getActiveUsers(phoneNumbers);
        List<String> activePhones = extractPhoneNumbers(activeUsers);
        List<ContactInfo> contactsToUpdate = selectChangedContacts(activePhones);
        AppLog.logDebug(LOG_TAG, "Active users info retrieved-> contacts verified: " + contactList.size() + " active: " + activeUsers.getActiveUsers().size() + " to update: " + contactsToUpdate.size());
        contacts.saveContacts(contactsToUpdate);
        // contactList is the caller's own list, not a copy, so this clear also empties the list
        // the caller passed in.
        contactList.clear();
        return null;
    }

    @Override
    protected void onSuccess(Void t) throws Exception {
        super.onSuccess(t);
        if (forceSync) {
            throttle.onActiveCheckDone();
        }
        // -1 means all contacts changed. A forced run has just moved the full-sync time, so
        // ActiveUsersSyncer finds isCheckDue false for this -1 and starts no second full check.
        syncBus.notifyContactChanged(-1L);
    }

    /**
     * Selects the contacts whose active state changed and toggles their state
     */
    private List<ContactInfo> selectChangedContacts(List<String> activePhones) {
        List<ContactInfo> contactInfoList = new ArrayList<>();
        for (ContactInfo info : contactList) {
            // The stored contact, not the passed one, is compared and toggled, so the saved state
            // starts from the repository. Example: stored inactive, number in activePhones gives
            // false != true, so it is toggled to active and returned.
            ContactInfo phoneFromAddressBook = contacts.getContactByNumber(info.getNumber().getNormalized());
            boolean activeFromAddressBook = phoneFromAddressBook.isActive();
            boolean activeUser = activePhones.contains(info.getNumber().getNormalized());
            boolean hasChanged = activeFromAddressBook != activeUser;
            if (hasChanged) {
                phoneFromAddressBook.toggleActive();
                contactInfoList.add(phoneFromAddressBook);
            }
        }
        return contactInfoList;
    }

    /**
     * @return phone numbers of the active users, never null
     */
    private static List<String> extractPhoneNumbers(ActiveUsers activeUsers) {
        List<String> myPhones = new ArrayList<>();
        List<ActiveUsers.Phones> activePhones = activeUsers.getActiveUsers();
        for (ActiveUsers.Phones phones : activePhones) {
            myPhones.add(phones.getPhone());
        }
        return myPhones;
    }

    @Override
    public void onException(Exception e) {
        // Only logs; nothing was saved, because saveContacts is the last step of checkActiveUsers.
        AppLog.logException(LOG_TAG, "exception raised getting active users", e);
    }

    @Override
    public void onFinally() {
        super.onFinally();
        avatarSyncer.cancel();
        ActiveUsersSync.SyncCompleteListener listener = callbackRef.get();
        if (listener != null) {
            listener.onSyncComplete();
        }
    }
}
