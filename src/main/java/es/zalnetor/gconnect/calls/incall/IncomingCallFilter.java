/*
 * Decides whether a number needs an on-net check before it is dialed, and starts that check.
 * canCall is true only when the contact is outside the address book, the throttle has not yet
 * checked the number, and the number can be normalized. In that case it asks ActiveUsersSync to
 * sync the user, and the result of that request is the answer.
 */
package es.zalnetor.gconnect.calls.incall;

import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.contacts.sync.ActiveUsersSync;
import es.zalnetor.gconnect.contacts.sync.SyncThrottle;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

public class IncomingCallFilter {
    private static final String TAG = IncomingCallFilter.class.getSimpleName();

    private final ActiveUsersSync activeUsersSync;
    private final SyncThrottle syncThrottle;
    private final ContactRepository contactLookup;

    @Inject
    public IncomingCallFilter(ActiveUsersSync activeUsersSync, SyncThrottle syncThrottle, ContactRepository contactLookup) {
        this.activeUsersSync = activeUsersSync;
        this.syncThrottle = syncThrottle;
        this.contactLookup = contactLookup;
    }

    public boolean canCall(String number, ActiveUsersSync.SyncCompleteListener listener) {
        ContactInfo info = contactLookup.getContactByNumber(number);
        AppLog.logDebug(TAG, "Call parameters: " + "Active-" + info.isActive() + " Verified-" + syncThrottle.wasChecked(number) + " Normalizable-" + info.isNormalizable());
        // Because of short-circuit order, no sync is requested when an earlier test fails.
        return !info.isInAddressBook()
                && !syncThrottle.wasChecked(number)
                && info.isNormalizable()
                && activeUsersSync.syncActiveUser(info, listener);
    }
}
