/*
 * Reacts to results from the contact editor, started with request code 100, by syncing Connect's
 * phone book. RESULT_OK syncs the single contact whose id ends the returned URI. Result code 3
 * falls back to triggerSync. triggerSync syncs the contact id stored earlier through setContactId,
 * or, when none is set, marks a future full sync and resets the sync throttle.
 */
package es.zalnetor.gconnect.contacts;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import es.zalnetor.gconnect.contacts.repository.PhoneBookSyncScheduler;
import es.zalnetor.gconnect.contacts.sync.SyncThrottle;
import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

public class ContactSyncHandler implements ContactSyncListener {

    private static final String TAG = ContactSyncHandler.class.getName();
    protected final SyncThrottle syncScheduler;
    protected final PhoneBookSyncScheduler contactUpdateSyncer;
    protected final es.zalnetor.gconnect.contacts.repository.SyncThrottle futureSyncScheduler;
    /**
     * Stays -1 when no contact is pending. setContactId stores one, and clearContactId puts -1
     * back.
     */
    protected long contactId = -1L;

    @Inject
    public ContactSyncHandler(SyncThrottle syncScheduler,
                              PhoneBookSyncScheduler contactUpdateSyncer,
                              es.zalnetor.gconnect.contacts.repository.SyncThrottle futureSyncScheduler) {
        this.syncScheduler = syncScheduler;
        this.contactUpdateSyncer = contactUpdateSyncer;
        this.futureSyncScheduler = futureSyncScheduler;
    }

    @Override
    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    @Override
    public void clearContactId() {
        this.contactId = -1L;
    }

    @Override
    public boolean handleActivityResult(final Activity activity, final int requestCode,
                                        final int resultCode, final Intent data) {
        boolean handled = false;
        AppLog.logWithArgs(TAG, "onActivityResult", requestCode, resultCode, data);
        // Results for any other request code are logged and reported as unhandled.
        if (100 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                // Sync the contact whose id is the last segment of the returned URI
                Uri addressBookUri = data.getData();
                // The last path segment is taken as the numeric contact id. For example, a URI
                // ending in /42 syncs contact 42.
                String ContactIDBeforeFragmentation = addressBookUri.getLastPathSegment();
                // A segment that is not a number makes Long.valueOf throw NumberFormatException,
                // which is not caught here.
                long newID = Long.valueOf(ContactIDBeforeFragmentation);
                syncContact(newID);
                handled = true;
            } else if (3 == resultCode) {
                triggerSync();
                handled = true;
            }
        }
        return handled;
    }

    /**
     * Syncs the pending contact if one is set, otherwise schedules a full sync.
     */
    protected final void triggerSync() {
        // Any stored id of 0 or more counts as a pending contact. Only the -1 sentinel leads to a
        // full sync.
        if (contactId > -1L) {
            syncContact(contactId);
        } else {
            AppLog.logWithArgs(TAG, "fullSync - Triggering a future sync");
            // The repository throttle is marked dirty first, and then the sync throttle is reset,
            // so the next sync check runs the full sync.
            futureSyncScheduler.markDirty();
            syncScheduler.reset();
        }
    }

    private void syncContact(final long addressBookContactId) {
        AppLog.logWithArgs(TAG, "singleContactSync", addressBookContactId);
        contactUpdateSyncer.syncContact(addressBookContactId);
        // After a single-contact sync the throttle's history is cleared, not reset. This path does
        // not mark a full sync.
        syncScheduler.clearHistory();
    }
}
