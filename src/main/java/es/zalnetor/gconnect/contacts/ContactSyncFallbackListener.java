/*
 * Variant of ContactSyncHandler that ContactModule picks for Sony devices and for Samsung devices
 * on API 21 or later. For request code 100, it runs triggerSync whenever the base handler leaves
 * the result unhandled.
 */
package es.zalnetor.gconnect.contacts;

import android.app.Activity;
import android.content.Intent;

import es.zalnetor.gconnect.contacts.repository.PhoneBookSyncScheduler;
import es.zalnetor.gconnect.contacts.sync.SyncThrottle;

import javax.inject.Inject;

public final class ContactSyncFallbackListener extends ContactSyncHandler {

    @Inject
    public ContactSyncFallbackListener(SyncThrottle syncScheduler,
                                       PhoneBookSyncScheduler contactUpdateSyncer,
                                       es.zalnetor.gconnect.contacts.repository.SyncThrottle futureSyncScheduler) {
        super(syncScheduler, contactUpdateSyncer, futureSyncScheduler);
    }

    @Override
    public boolean handleActivityResult(final Activity activity, final int requestCode,
                                        final int resultCode, final Intent data) {
        // Sync anyway when the base handler did not handle the editor result
        boolean fullSync = false;
        // The && short-circuits, so the base handler runs only for request code 100. For example,
        // code 100 with result RESULT_CANCELED is unhandled by the base class, so the fallback
        // syncs.
        if (100 == requestCode && !super.handleActivityResult(activity,
                requestCode, resultCode, data)) {
            triggerSync();

            fullSync = true;
        }
        // Returns true only when the fallback sync ran. When the base class handled the result,
        // this still returns false.
        return fullSync;
    }
}
