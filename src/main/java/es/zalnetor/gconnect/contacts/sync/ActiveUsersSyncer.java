/*
 * Decides when active-state checks run and starts an ActiveUsersCheckTask for each one. Requests
 * arrive as ChangeNotifier callbacks once register() has been called, as explicit calls for one or
 * many contacts, and through syncConversationContacts. That last path runs PhonebookSyncTask and
 * gets its throttled result back in onContactsLoaded. Every path first needs isSyncAllowed; the -1
 * path also needs the 6-hour full-sync interval. Only the -1 path starts a task with forceSync
 * true, which lets the task record the full-sync time.
 */
package es.zalnetor.gconnect.contacts.sync;

import android.content.Context;

import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.contacts.observer.ChangeNotifier;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Implementation of the {@link es.zalnetor.gconnect.contacts.sync.ActiveUsersSync} contract.
 */
public class ActiveUsersSyncer implements ActiveUsersSync, ActiveUsersSync.ContactsLoadedListener, ChangeNotifier.Listener {

    private static final String LOG_TAG = ActiveUsersSyncer.class.getSimpleName();

    @Inject
    private ContactRepository contactRepository;

    @Inject
    private SyncThrottle throttle;

    @Inject
    private ChangeNotifier syncBus;

    @Inject
    private PreferenceStore preferences;
    @Inject
    private Context context;

    /**
     * Holds the most recently started task; startTask overwrites it each time.
     */
    private ActiveUsersCheckTask activeTask;

    @Override
    public void register() {
        syncBus.addListener(this);
    }

    @Override
    public void unregister() {
        syncBus.removeListener(this);
    }

    @Override
    public void onContactChanged(long changedId) {
        // -1 means that all contacts changed
        if (changedId == -1L) {
            // A full check needs the net mode to allow it and isCheckDue, the 6-hour full-sync
            // interval. Each contact is then also held to the 5-minute recheck interval.
            if (isSyncAllowed()) {
                if (!throttle.isCheckDue()) {
                    AppLog.logDebug(LOG_TAG, "Phonebook users sync not necessary right now");
                } else {
                    List<ContactInfo> contactsFromAddressBook = new ArrayList<>(contactRepository.getSyncedContacts());
                    // filterThrottled also marks every kept contact as checked now, so a second -1
                    // within 5 minutes would find these contacts filtered out.
                    contactsFromAddressBook = throttle.filterThrottled(contactsFromAddressBook);
                    if (isNullOrEmpty(contactsFromAddressBook)) {
                        contactsFromAddressBook.clear();
                    } else {
                        AppLog.logDebug(LOG_TAG, "Phonebook users active state check requested. Checking " + contactsFromAddressBook.size() + " contacts");
                        // No completion listener; true lets the task record the full-sync time on
                        // success.
                        startTask(contactsFromAddressBook, null, true);
                    }
                }
            }
        } else if (isSyncAllowed() && -1L != changedId) {
            // One contact id can map to several numbers, and each number is throttled separately.
            List<ContactInfo> contactsByUuid = contactRepository.getContactsByUuid(changedId);
            contactsByUuid = throttle.filterThrottled(contactsByUuid);
            if (isNullOrEmpty(contactsByUuid)) {
                AppLog.logDebug(LOG_TAG, "Phonebook user sync not necessary right now");
            } else {
                AppLog.logDebug(LOG_TAG, "Phonebook user active state check requested.");
                startTask(contactsByUuid, null, false);
            }
        }
    }

    @Override
    public void onContactsLoaded(final List<ContactInfo> contactsForActiveStateCheck, SyncCompleteListener tlSync) {
        if (isSyncAllowed()) {
            if (isNullOrEmpty(contactsForActiveStateCheck)) {
                AppLog.logDebug(LOG_TAG, "Active TimeLine sync not necessary right now");
            } else {
                AppLog.logDebug(LOG_TAG, "Timeline active state check requested. Checking "
                        + contactsForActiveStateCheck.size() + " contacts");
                startTask(contactsForActiveStateCheck, tlSync, false);
            }
        }
    }

    @Override
    public void syncActiveUsers(List<ContactInfo> contactsFromAddressBook, SyncCompleteListener listener) {
        if (isSyncAllowed()) {
            contactsFromAddressBook = throttle.filterThrottled(contactsFromAddressBook);
            if (isNullOrEmpty(contactsFromAddressBook)) {
                AppLog.logDebug(LOG_TAG, "Active users sync not necessary right now");
                // When nothing is left to check, the listener is told at once so the caller is not
                // left waiting; this call needs a non-null listener.
                listener.onSyncComplete();
            } else {
                AppLog.logDebug(LOG_TAG, "Active users active state check requested. Checking " + contactsFromAddressBook.size() + " contacts");
                startTask(contactsFromAddressBook, listener, false);
            }
        }
    }

    @Override
    public void syncConversationContacts() {
        if (isSyncAllowed()) {
            // Passing this routes the task's result back to onContactsLoaded, held only weakly by
            // the task.
            PhonebookSyncTask phonebookSyncTask = new PhonebookSyncTask(context, this);
            phonebookSyncTask.execute();
        }
    }

    @Override
    public boolean syncActiveUser(final ContactInfo contactInfo, SyncCompleteListener listener) {
        boolean executeQuery = false;
        if (isSyncAllowed()) {
            // Tests and records in one step. Example: last checked 3 minutes ago gives false, so
            // no task starts and the method returns false. After 6 minutes it gives true and
            // stores the current time.
            boolean checkDue = throttle.markChecked(contactInfo);
            if (!checkDue) {
                AppLog.logInfo(LOG_TAG, "Active user sync not necessary right now");
            } else {
                AppLog.logDebug(LOG_TAG, "Active user active state check requested.");
                // A mutable one-element list, because the task clears the list it is given.
                List<ContactInfo> contacts = new ArrayList<ContactInfo>() {{
                    add(contactInfo);
                }};
                startTask(contacts, listener, false);
                executeQuery = true;
            }
        }
        return executeQuery;
    }

    private void startTask(List<ContactInfo> contacts, SyncCompleteListener addressBookSyncCallback, boolean updateSyncTime) {
        activeTask = new ActiveUsersCheckTask(context, contacts, addressBookSyncCallback, updateSyncTime);
        activeTask.execute();
    }

    private static boolean isNullOrEmpty(List<ContactInfo> contactsFromAddressBook) {
        return contactsFromAddressBook == null || contactsFromAddressBook.isEmpty();
    }

    /**
     * The preference's net mode alone decides; a refusal is logged every time it is asked.
     */
    private boolean isSyncAllowed() {
        boolean result = true;
        if (!preferences.getNetMode().isAllowed()) {
            AppLog.logInfo(LOG_TAG, "Active users not allowed");
            result = false;
        }
        return result;
    }
}
