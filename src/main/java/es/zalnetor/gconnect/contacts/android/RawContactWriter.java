/*
 * Writes and maintains the raw contacts that ContactsSyncAdapter keeps for the sync account, one
 * per display name, with that name stored in SYNC1 as the key. Each raw contact carries a
 * structured-name row plus one data row per qualifying phone number. Those rows use the app's
 * custom mimetype, with the normalized number in DATA1, the app name in DATA2 and a label built
 * from the stored number in DATA3. Whether a number qualifies depends on the net mode in settings:
 * isNormalizable in ALL mode, isActive otherwise. setRawContactUri must be called first, since
 * lookups and deletes go through that account-scoped URI.
 */
package es.zalnetor.gconnect.contacts.android;

import android.accounts.Account;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.OnNetMode;
import es.zalnetor.gconnect.normalization.PhoneNormalizer;
import es.zalnetor.gconnect.storage.db.SqlUtils;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.gconnect.util.DeviceUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RawContactWriter {
    private static final String logTag = RawContactWriter.class.getSimpleName();

    private final Context context;
    private final ContentResolver contentResolver;
    private final PhoneNormalizer normalizer;
    private final ContactRepository contactsSource;
    private final PreferenceStore settings;

    /**
     * Account-scoped raw contacts URI that the sync adapter sets on each run; it is null until
     * then, and findRawContactId and deleteContact query through it.
     */
    private Uri rawContactUri;

    public RawContactWriter(Context context, ContactRepository contactsSource, PhoneNormalizer normalizer,
            ContentResolver contentResolver, PreferenceStore settings) {
        this.context = context;
        this.contactsSource = contactsSource;
        this.contentResolver = contentResolver;
        this.normalizer = normalizer;
        this.settings = settings;
    }

    public void setRawContactUri(Uri rawContactUri) {
        this.rawContactUri = rawContactUri;
    }

    /**
     * Builds one batch so the raw contact and its rows are inserted together. The raw contact is
     * at index 0, followed by the name row and each number row, which all take their
     * RAW_CONTACT_ID from the id produced at index 0.
     */
    public void addContact(long nativeUuid, String displayName, Account account) {
        AppLog.logWithArgs(logTag, "Add contact: ", displayName, nativeUuid);

        ArrayList<android.content.ContentProviderOperation> ops = new ArrayList<>();

        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI);

        builder.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, account.name);
        builder.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, account.type);
        // SYNC1 holds the display name, the key that findRawContactId, deleteContact and the
        // adapter's synced-name set all match on.
        builder.withValue(ContactsContract.RawContacts.SYNC1, displayName);
        ops.add(builder.build());

        builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
        builder.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0);
        builder.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        builder.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, displayName);
        ops.add(builder.build());

        addPhoneNumbers(nativeUuid, displayName, ops);

        // Exceptions from the batch are caught inside applyOperations, so this method returns
        // normally either way.
        applyOperations(ops);

    }

    /**
     * Removes the data rows of the first raw contact keyed by this name, then every raw contact of
     * the account whose SYNC1 equals the name. With no matching raw contact, rowsData stays 0 and
     * only the second delete runs; both row counts are only logged.
     */
    public void deleteContact(long nativeUuid, String displayName) {
        Long rawContactId = findRawContactId(displayName);
        int rowsData = 0;
        if (rawContactId != null) {
            rowsData = contentResolver.delete(ContactsContract.Data.CONTENT_URI,
                    ContactsContract.Data.RAW_CONTACT_ID + " = ? ",
                    new String[]{Long.toString(rawContactId)});
        }

        int rowsRaw = contentResolver.delete(rawContactUri, ContactsContract.RawContacts.SYNC1 + " = ? ", new String[] { displayName });


        AppLog.logWithArgs(logTag, "Delete contact: ", displayName, nativeUuid, rowsRaw, rowsData);
    }

    /**
     * Reconciles the number rows of an existing raw contact with the repository. For example, if
     * the rows hold normalized numbers A and B and the qualifying numbers are now B and C, then C
     * is inserted, A is deleted and B is kept. Without a raw contact for the name, it logs and
     * returns without changes.
     */
    public void updateContact(long nativeUuid, String displayName) {
        AppLog.logWithArgs(logTag, "Update contact: ", displayName, nativeUuid);

        Long rawContactId = findRawContactId(displayName);
        if (rawContactId == null) {
            AppLog.logWithArgs(logTag, "Update contact number failed: no raw contact id");
            return;
        }

        Set<String> oldNumbers = new HashSet<>();

        String[] proj = new String[]{ ContactsContract.Data.DATA1 };
        // Reads DATA1 from this raw contact's rows whose DATA2 equals the app name, the marker
        // that addPhoneNumbers and the insert below write, so these are the numbers already
        // mirrored.
        Cursor cursor = contentResolver.query(ContactsContract.Data.CONTENT_URI,
                proj,
                ContactsContract.Data.RAW_CONTACT_ID + " = ? AND " + ContactsContract.Data.DATA2 + " = ? ",
                new String[] { Long.toString(rawContactId), context.getString(R.string.app_name) },
                null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                oldNumbers.add(DeviceUtils.getStringColumn(cursor, ContactsContract.Data.DATA1));
            }
        }
        SqlUtils.closeQuietly(cursor);

        List<ContactInfo> activeNumbers;
        if (OnNetMode.ALL.equals(settings.getNetMode())) {
            activeNumbers = getNormalizableContacts(nativeUuid);
        } else {
            activeNumbers = getActiveContacts(nativeUuid);
        }

        // Each missing number is inserted in its own one-operation batch, so a failing insert does
        // not stop the loop from trying the rest.
        for (ContactInfo number : activeNumbers) {
            if ((OnNetMode.ALL.equals(settings.getNetMode()) ? number.isNormalizable() : number.isActive())
                    && !oldNumbers.contains(number.getNumber().getNormalized())) {

                long rawUuid = rawContactId;
                String originalNumber = number.getNumber().getStored();
                String normalizedMsisdn = number.getNumber().getNormalized();

                ArrayList<ContentProviderOperation> ops = new ArrayList<>();

                ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
                // The raw contact already exists, so its id is set directly instead of through a
                // back reference as in addContact.
                builder.withValue(ContactsContract.Data.RAW_CONTACT_ID, rawUuid);
                builder.withValue(ContactsContract.Data.MIMETYPE, context.getString(R.string.contact_provider_android_send_message));
                builder.withValue(ContactsContract.Data.DATA1, normalizedMsisdn);
                builder.withValue(ContactsContract.Data.DATA2, context.getString(R.string.app_name));
                builder.withValue(ContactsContract.Data.DATA3, OnNetMode.ALL.equals(settings.getNetMode()) ?
                        context.getString(R.string.native_contact_text_allnet, originalNumber) :
                        context.getString(R.string.native_contact_text, originalNumber));
                ops.add(builder.build());
                applyOperations(ops);

                AppLog.logWithArgs(logTag, ".    Add contact number: ", originalNumber);

            }
        }

        // The kept set is computed again from the repository through getNormalizedNumbers, with
        // the same mode-based filter as the list above. Each old number missing from it has its
        // row deleted, matched by raw contact id and number.
        Set<String> newNumbers = getNormalizedNumbers(nativeUuid);
        for (String oldNumber : oldNumbers) {
            if (!newNumbers.contains(oldNumber)) {
                long rawUid = rawContactId;
                int rows = contentResolver.delete(ContactsContract.Data.CONTENT_URI,
                        ContactsContract.Data.RAW_CONTACT_ID + " = ? AND " + ContactsContract.Data.DATA1 + " = ?",
                        new String[] { Long.toString(rawUid), oldNumber });

                AppLog.logWithArgs(logTag, ".    Delete contact number: ", oldNumber, rows);
            }
        }

    }

    /**
     * Reads the device's phone numbers for the native contact, normalizes each one and appends an
     * insert only when the normalized value is among the qualifying numbers from
     * getNormalizedNumbers. The rows back-reference index 0, so ops must already start with the
     * raw contact insert.
     */
    private void addPhoneNumbers(long nativeUuid, String displayName, ArrayList<android.content.ContentProviderOperation> ops) {

        Cursor c = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ ContactsContract.CommonDataKinds.Phone.NUMBER },
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? ",
                new String[]{ Long.toString(nativeUuid) },
                null);

        if (c != null) {
            Set<String> normalizedNumbers = getNormalizedNumbers(nativeUuid);
            while (c.moveToNext()) {
                String originalNumber = DeviceUtils.getStringColumn(c, ContactsContract.CommonDataKinds.Phone.NUMBER);
                String normalizedNumber = normalizer.normalize(originalNumber);
                // The log line runs for every number, with add showing whether it qualified; a
                // number whose normalized form is not in the set is skipped.
                boolean add = normalizedNumbers.contains(normalizedNumber);
                AppLog.logWithArgs(logTag, ".    Add phone number: ", displayName, nativeUuid, normalizedNumber, add);
                if (!add)
                    continue;
                ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
                builder.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0);
                builder.withValue(ContactsContract.Data.MIMETYPE, context.getString(R.string.contact_provider_android_send_message));
                builder.withValue(ContactsContract.Data.DATA1, normalizedNumber);
                builder.withValue(ContactsContract.Data.DATA2, context.getString(R.string.app_name));
                builder.withValue(ContactsContract.Data.DATA3, OnNetMode.ALL.equals(settings.getNetMode()) ?
                        context.getString(R.string.native_contact_text_allnet, originalNumber) :
                        context.getString(R.string.native_contact_text, originalNumber));
                ops.add(builder.build());
            }
            SqlUtils.closeQuietly(c);
        }
    }

    /**
     * Returns the _ID of the first raw contact under the account-scoped URI whose SYNC1 equals the
     * name, or null when the query returns null or nothing matches.
     */
    private Long findRawContactId(String displayName) {
        String[] projection = new String[] { ContactsContract.RawContacts._ID };

        Cursor cursor = contentResolver.query(rawContactUri,
                projection,
                ContactsContract.RawContacts.SYNC1 + " = ? ",
                new String[]{ displayName },
                null);
        Long rawUuid = null;
        if (cursor != null && cursor.moveToFirst()) {
            rawUuid = Long.valueOf(DeviceUtils.getLongColumn(cursor, ContactsContract.RawContacts._ID));
        }
        SqlUtils.closeQuietly(cursor);

        return rawUuid;
    }

    /**
     * Collects, as a set, the normalized numbers of the repository's contacts for this native id
     * that qualify under the current net mode; duplicates collapse into one entry.
     */
    private Set<String> getNormalizedNumbers(long nativeUuid) {
        Set<String> numbers;

        if (OnNetMode.ALL.equals(settings.getNetMode())) {
            numbers = new HashSet<>();
            List<ContactInfo> contacts = contactsSource.getContactsByUuid(nativeUuid);
            for (ContactInfo contact : contacts) {
                if (contact.isNormalizable()) {
                    numbers.add(contact.getNumber().getNormalized());
                }
            }
            contacts.clear();
        } else {
            numbers = getActiveNumbers(nativeUuid);
        }

        return numbers;
    }

    /**
     * Active-only variant used outside ALL mode; the repository's list is emptied after its
     * numbers are copied.
     */
    private Set<String> getActiveNumbers(long nativeUuid) {
        Set<String> numbers = new HashSet<>();
        List<ContactInfo> contacts = contactsSource.getContactsByUuid(nativeUuid);
        for (ContactInfo contact : contacts) {
            if (contact.isActive()) {
                numbers.add(contact.getNumber().getNormalized());
            }
        }

        contacts.clear();

        return numbers;
    }

    /**
     * Applies the same filter as getActiveNumbers but keeps whole ContactInfo objects, since
     * updateContact needs both the stored and the normalized number.
     */
    private List<ContactInfo> getActiveContacts(long nativeUuid) {
        List<ContactInfo> contacts = contactsSource.getContactsByUuid(nativeUuid);
        List<ContactInfo> activeContacts = new ArrayList<>();
        for (ContactInfo contact : contacts) {
            if (contact.isActive()) {
                activeContacts.add(contact);
            }
        }

        contacts.clear();

        return activeContacts;
    }

    /**
     * ALL-mode counterpart of getActiveContacts, keeping the contacts whose number is
     * normalizable.
     */
    private List<ContactInfo> getNormalizableContacts(long nativeUuid) {
        List<ContactInfo> contacts = contactsSource.getContactsByUuid(nativeUuid);
        List<ContactInfo> activeContacts = new ArrayList<>();
        for (ContactInfo contact : contacts) {
            if (contact.isNormalizable()) {
                activeContacts.add(contact);
            }
        }

        contacts.clear();

        return activeContacts;
    }


    /**
     * Sends the batch to the contacts provider under ContactsContract.AUTHORITY. Any exception,
     * including remote or operation failures, is caught and printed, so callers get neither a
     * result nor an error.
     */
    private void applyOperations(ArrayList<ContentProviderOperation> ops) {
        try {
            contentResolver.applyBatch(ContactsContract.AUTHORITY, ops);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
