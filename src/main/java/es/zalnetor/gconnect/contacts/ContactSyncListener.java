package es.zalnetor.gconnect.contacts;

import android.app.Activity;
import android.content.Intent;

/**
 * Keeps the Connect phone book in sync with contacts edited in the Android address book.
 */
public interface ContactSyncListener {

    /**
     * Set the current contact id that we should update against the Android AddressBook
     * @param contactId the added/updated contact id.
     */
    void setContactId(long contactId);

    /**
     * Clear the current contact id.
     */
    void clearContactId();

    /**
     * Handles the result returned by the contact editor and syncs the affected contact.
     *
     * @param activity    the calling activity.
     * @param requestCode the request code.
     * @param resultCode  the result code.
     * @param data        the {@link Intent} containing the contact URI.
     * @return an indication of whether the result code has been handled.
     */
    boolean handleActivityResult(Activity activity, int requestCode, int resultCode,
                                 Intent data);
}
