/*
 * Reconciles device phone book entries with the app's contact store in the background. It covers
 * all contacts when built without an id, or one contact id otherwise. onPreExecute marks the task
 * running and the throttle dirty, and call does the work. onSuccess marks the task finished,
 * records a full sync with the throttle, and notifies listeners with the task's id, unless a
 * cancel is waiting. The task passes itself to applySyncResult as the Cancellable.
 */
package es.zalnetor.gconnect.contacts.repository;

import android.content.Context;

import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.contacts.observer.Cancellable;
import es.zalnetor.gconnect.contacts.observer.ChangeNotifier;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.util.AppLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

import javax.inject.Inject;

import roboguice.util.RoboAsyncTask;

/**
 * Task in charge of synchronising PhoneBook contacts with agenda
 */
public class PhoneBookSyncTask extends RoboAsyncTask<Void> implements Cancellable {

    private static final String TAG = PhoneBookSyncTask.class.getSimpleName();

    @Inject
    private PhoneBookSource phoneBookSource;

    @Inject
    private ContactRepository contactStore;

    @Inject
    private SyncThrottle syncState;

    @Inject
    private ChangeNotifier notifier;

    /**
     * Guarded by the task's lock. Set in onPreExecute, cleared in onSuccess, and cleared again in
     * onFinally.
     */
    private boolean running = false;

    /**
     * -1 means a full sync; any other value limits the sync to that contact.
     */
    private final long contactId;

    /**
     * Non-null only while a cancel call waits. The end of the run checks it to choose between
     * releasing the waiter and notifying listeners.
     */
    private Semaphore cancelSignal;

    public PhoneBookSyncTask(Context context, long contactId) {
        super(context);
        this.contactId = contactId;
    }

    public PhoneBookSyncTask(Context context) {
        this(context, -1);
    }

    @Override
    protected void onPreExecute() throws Exception {
        super.onPreExecute();
        markRunning();
    }

    @Override
    public Void call() throws Exception {
        return syncInBackground();
    }

    public Void syncInBackground() throws Exception {
        syncContacts();
        return null;
    }

    /**
     * Blocks the caller until the run's end (onSuccess, or onFinally after an exception) releases
     * cancelSignal, so applySyncResult has finished before this returns true.
     */
    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        boolean successfullyCancelled = false;

        // Starts with zero permits, so acquire blocks until onSuccess or onFinally releases one.
        cancelSignal = new Semaphore(0);

        AppLog.logVerbose(TAG, "attempting to cancel task");

        // When super.cancel returns false, there is no wait and false is returned.
        if (super.cancel(mayInterruptIfRunning)) {
            try {
                AppLog.logVerbose(TAG, "waiting for cancellation signal");
                cancelSignal.acquire();

            } catch (InterruptedException e) {
                // An interrupted wait still reports the task as cancelled.
                AppLog.logInfo(TAG, "PhoneBook sync thread was interrupted");

            } finally {
                cancelSignal = null;
            }

            AppLog.logVerbose(TAG, "task cancelled");
            successfullyCancelled = true;
        }

        return successfullyCancelled;
    }

    @Override
    protected void onSuccess(Void t) throws Exception {
        super.onSuccess(t);
        // Runs before the signal check, so isRunning is already false when a waiting cancel
        // resumes.
        markFinished();

        if(null != cancelSignal) {
            AppLog.logVerbose(TAG, "cancellation signal received");
            cancelSignal.release();

        } else {
            // A full sync sends -1, which ContactChangeListener subclasses drop. Those subclasses
            // therefore only hear about single-contact syncs.
            notifier.notifyContactChanged(contactId);
        }
    }

    @Override
    protected void onFinally() throws RuntimeException {
        super.onFinally();
        synchronized (this) {
            // Also cleared on the exception path. Otherwise the task would stay running, and
            // PhoneBookSyncScheduler.syncIfNeeded would never start a new sync.
            this.running = false;
        }
        // A run that ends in an exception never reaches onSuccess, so a waiting cancel is
        // released here.
        if (null != cancelSignal) {
            cancelSignal.release();
        }
    }

    public void syncContacts() {
        AppLog.logDebug(TAG, "start contacts sync ");
        // A task cancelled before it starts reads and writes nothing.
        if (!isCancelled()) {
            //Get contacts
            List<ContactInfo> phoneBook;
            List<ContactInfo> storedContacts;
            // A full sync compares whole lists; a single-contact sync compares only that contact's
            // entries on both sides.
            if (-1 == contactId) {
                phoneBook = phoneBookSource.getAll();
                storedContacts = contactStore.getAllContacts();
            } else {
                phoneBook = phoneBookSource.getByContactId(contactId);
                storedContacts = contactStore.getContactsByUuid(contactId);
            }
            AppLog.logDebug(TAG, "contacts info retrieved-> phoneBook : " + phoneBook.size() + " stored: " + storedContacts.size());

            if (storedContacts.isEmpty()) {
                //Nothing stored yet: insert the whole phone book without reconciling
                AppLog.logDebug(TAG, "Fast first loading");
                // The two empty lists are the update and delete sets.
                contactStore.applySyncResult(phoneBook, new ArrayList<ContactInfo>(), new ArrayList<ContactInfo>(), this);
                AppLog.logDebug(TAG, "End contacts sync ");

            } else {
                reconcile(phoneBook, storedContacts);
                storedContacts.clear();
                phoneBook.clear();
            }
        }
    }

    /**
     * Reconciliate contacts
     * @param phoneBookList  contacts from phone book
     * @param storedList contacts from the agenda
     */
    private void reconcile(List<ContactInfo> phoneBookList, List<ContactInfo> storedList) {
        // Entries the store lacks are inserted, and entries it has are updated whether or not they
        // changed. Stored entries whose id and number no longer appear in the phone book are
        // deleted. Example: phone book {A, B} and store {B, C} give insert A, update B, delete C.
        // Cancellation at any check returns before applySyncResult, so nothing is written.
        List<ContactInfo> toInsert = new java.util.ArrayList<>();
        List<ContactInfo> toUpdate = new java.util.ArrayList<>();
        List<ContactInfo> toDelete = new java.util.ArrayList<>();

        //Generates insert and updates list
        AppLog.logDebug(TAG, "insert and update contacts ");
        for (ContactInfo contact : phoneBookList) {
            if (isCancelled()) return;
            if (!contactStore.hasContact(contact)) {
                toInsert.add(contact);
            } else {
                toUpdate.add(contact);
            }
        }

        //generates delete list
        AppLog.logDebug(TAG, "delete old contacts ");
        for (ContactInfo contactSource : storedList) {
            if(!isCancelled()) {
                // One provider query per stored entry.
                if (!phoneBookSource.exists(contactSource)) {
                    toDelete.add(contactSource);
                }
            } else {
                return;
            }
        }

        //apply changes to the agenda
        if (!isCancelled()) {
            AppLog.logDebug(TAG, "saving contacts sync ");
            contactStore.applySyncResult(toInsert, toUpdate, toDelete,this);
            AppLog.logDebug(TAG, "End contacts sync ");
        }
    }

    /**
     * Checks whether phone book synchronisation is being performed or not.
     * @return {@code true} is synchronisation is being performed and {@code false} otherwise.
     */
    public synchronized boolean isRunning() {
        return this.running;
    }

    private synchronized void markRunning() {
        this.running = true;
        // Marking dirty at the start means a run that never reaches onSuccess leaves the next
        // isSyncNeeded check true.
        syncState.markDirty();
    }

    private synchronized void markFinished() {
        this.running = false;
        // Only a full sync resets the throttle. After a single-contact sync the throttle stays
        // dirty from markRunning, so the next syncIfNeeded starts a full sync.
        if (-1 == contactId) {
            syncState.onSynced();
        }
    }

}
