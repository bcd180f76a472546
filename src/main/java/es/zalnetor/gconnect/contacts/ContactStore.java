/*
 * Reads and writes contact rows through a ContentResolver, using the contacts URIs from
 * DbContract. A contact_id of -1 marks a number that is not linked to a phone-book contact, and
 * single lookups match on Contacts.number_normalized. Most list queries return a CursorBackedList
 * built from the cursor and cursorMapper, while single lookups map the first row and close the
 * cursor. Writes are gathered into ContentProviderOperation batches and applied to one provider
 * authority, and RemoteException or OperationApplicationException is logged instead of thrown.
 * Login state gates the work: readContact yields null while logged out, and applyContactChanges
 * and saveContacts then write nothing.
 */
package es.zalnetor.gconnect.contacts;

import android.annotation.SuppressLint;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;
import android.text.TextUtils;

import es.zalnetor.gconnect.contacts.observer.Cancellable;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.ContactInfo.PhoneNumberInfo;
import es.zalnetor.gconnect.normalization.PhoneNormalizer;
import es.zalnetor.gconnect.storage.db.CursorBackedList;
import es.zalnetor.gconnect.storage.db.Selection;
import es.zalnetor.gconnect.storage.db.SqlQueries;
import es.zalnetor.gconnect.storage.db.SqlUtils;
import es.zalnetor.gconnect.storage.db.UserFilter;
import es.zalnetor.gconnect.storage.db.provider.DbContract;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.gconnect.util.StringHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

@SuppressLint("Recycle")
public class ContactStore implements ContactRepository {

    private static final String TAG = ContactRepository.class.getSimpleName();

    private final ContentResolver contentResolver;
    private final ContactInfoCursorMapper cursorMapper;
    private final ContactInfoMapper valuesMapper;
    private final PreferenceStore preferences;
    private final PhoneNormalizer normalizer;
    private final ContactInfoFactory contactInfoFactory;

    /**
     * Used only to strip diacritics from search text before the LIKE filters.
     */
    private final StringHelper phoneHelper;

    /**
     * Utility Class to manage the Contact List
     */
    @Inject
    public ContactStore(ContentResolver contentResolver, ContactInfoCursorMapper cursorMapper, ContactInfoMapper valuesMapper, PreferenceStore preferenceStore,
                        PhoneNormalizer phoneNormalizer, ContactInfoFactory contactFactory) {
        this.contentResolver = contentResolver;
        this.cursorMapper = cursorMapper;
        this.valuesMapper = valuesMapper;
        this.preferences = preferenceStore;
        this.normalizer = phoneNormalizer;
        this.contactInfoFactory = contactFactory;
        this.phoneHelper = new StringHelper();
    }

    /**
     * Gets all the contacts linked to a phone book contact
     */
    @Override
    public List<ContactInfo> getAllContacts() {
        // No sort order is passed, so rows come back in whatever order the provider uses by
        // default.
        Cursor contactsCursor = contentResolver.query(DbContract.ProviderUris.contactsUri, SqlQueries.ContactColumns.CONTACT_COLUMNS, "contact_id != -1", null, null);
        return new CursorBackedList<>(contactsCursor, cursorMapper);
    }

    /**
     * Filters the contacts by name or number
     *
     * @param address Text to check
     * @return Filtered contacts
     */
    @Override
    public List<ContactInfo> getContactsByNumber(String address) {
        return getContactsByNumberFiltered(address, false);
    }

    /**
     * Filters the contacts by a connect or address criteria
     *
     * @param address Filter to apply
     * @return Filtered contacts
     */
    @Override
    public List<ContactInfo> getContactsByNumberFiltered(String address, boolean activeOnly) {
        // Each "connect_user = ?" placeholder sits last in its clause, so it binds the "1" that
        // queryWithFilter appends when activeOnly is true.
        return queryWithFilter(phoneHelper.removeDiacritics(address), activeOnly,
                activeOnly ? "contact_id != -1 AND connect_user = ?" : "contact_id != -1",
                activeOnly ? "(name_normalized like ? OR number like ?) AND contact_id != -1 AND connect_user = ? "
                        : "(name_normalized like ? OR number like ?) AND contact_id != -1",
                "favorite DESC , name_normalized ASC, connect_user DESC");
    }




    /**
     * Filters the contacts by name or number, optionally only the favorites
     *
     * @param address Filter to apply
     * @return Filtered contacts
     */
    @Override
    public List<ContactInfo> getConnectContactsByNumber(String address, boolean favoritesOnly) {
        // favoritesOnly takes the activeOnly slot of queryWithFilter, so the appended "1" binds to
        // "favorite = ?".
        return queryWithFilter(phoneHelper.removeDiacritics(address), favoritesOnly,
                favoritesOnly ? "contact_id != -1 AND favorite = ?" : "contact_id != -1",
                favoritesOnly ? "(name_normalized like ? OR number like ?) AND contact_id != -1 AND favorite = ? "
                        : "(name_normalized like ? OR number like ?) AND contact_id != -1",
                "name_normalized ASC, connect_user ASC");
    }

    /**
     * Gets All contacts by ID (linked)
     *
     * @param id contact id
     */
    @Override
    public List<ContactInfo> getContactsByUuid(long id) {
        String sortOrder = "favorite DESC , name_normalized ASC, connect_user DESC";
        // One uuid can match several rows, one for each of its stored numbers.
        Cursor contactsCursor = contentResolver.query(DbContract.ProviderUris.contactsUri, SqlQueries.ContactColumns.CONTACT_COLUMNS, "contact_id = ?", new String[]{String.valueOf(id)}, sortOrder);
        return new CursorBackedList<>(contactsCursor, cursorMapper);
    }

    /**
     * Retrieves all Connect contacts order by Favorites
     */
    @Override
    public List<ContactInfo> getConnectContacts() {
        String whereClause = "contact_id != -1";
        // The array is empty because the clause has no placeholders.
        String[] selectionParams = new String[]{};
        String sortOrder = "favorite DESC , name_normalized ASC, connect_user DESC";
        Cursor contactsCursor = contentResolver.query(DbContract.ProviderUris.contactsUri, SqlQueries.ContactColumns.CONTACT_COLUMNS, whereClause, selectionParams, sortOrder);
        return new CursorBackedList<>(contactsCursor, cursorMapper);
    }

    /**
     * Loads Synchronized Contacts
     *
     * @return All valid contacts
     */
    @Override
    public List<ContactInfo> getSyncedContacts() {
        String sortOrder = "favorite DESC , name_normalized ASC, connect_user DESC";
        // Only rows whose connect_valid is 1 are returned, whatever their contact_id.
        Cursor contactsCursor = contentResolver.query(DbContract.ProviderUris.contactsUri, SqlQueries.ContactColumns.CONTACT_COLUMNS, "connect_valid = ?", new String[]{"1"}, sortOrder);
        return new CursorBackedList<>(contactsCursor, cursorMapper);
    }

    /**
     * Gets Only the Active Contacts
     *
     * @return Contact active list
     */
    @Override
    public List<ContactInfo> getActiveContacts() {
        // With a null filter, queryWithFilter uses the unfiltered clause, and its only argument is
        // the appended "1" for connect_user.
        return getContactsByNumberFiltered(null, true);
    }


    /**
     * Get All linked connect contacts by id
     *
     * @param uuid Contact ID
     * @return All linked Contacts
     */
    @Override
    public List<ContactInfo> getLinkedContacts(long uuid) {
        Cursor contactsCursor = contentResolver.query(
                DbContract.ProviderUris.contactsUri, SqlQueries.ContactColumns.CONTACT_COLUMNS, "contact_id = ? AND connect_user = ? ",
                new String[]{String.valueOf(uuid), Integer.toString(1)},
                "favorite DESC , name_normalized ASC, connect_user DESC");
        return new CursorBackedList<>(contactsCursor, cursorMapper);
    }

    /**
     * Queries the contacts matching the given filter
     *
     * @param filter Filter to apply
     * @return Filtered contacts
     */
    @Override
    public List<ContactInfo> importContacts(UserFilter filter) throws IOException {
        Selection selection = filter.toQuery();
        // The UserFilter supplies both the where clause and its arguments, and the results are
        // sorted by name only.
        Cursor contactsCursor = contentResolver.query(DbContract.ProviderUris.contactsUri, SqlQueries.ContactColumns.CONTACT_COLUMNS, selection.getClause(), selection.getArgs(), "name ASC");
        return new CursorBackedList<>(contactsCursor, cursorMapper);
    }

    /**
     * Get the Contact info, by uuid
     *
     * @param id contact id
     * @return Complete contact info
     */
    @Override
    public ContactInfo getContactByUuid(long id) {
        Cursor contactsCursor = contentResolver.query(DbContract.ProviderUris.contactsUri, SqlQueries.ContactColumns.CONTACT_COLUMNS, "contact_id = ?", new String[]{String.valueOf(id)}, "favorite DESC , name_normalized ASC, connect_user DESC");
        // Only the first row in sort order is mapped, so favorite rows come before the others; the
        // cursor is closed here because no list wraps it.
        ContactInfo contact = readContact(contactsCursor);
        SqlUtils.closeQuietly(contactsCursor);
        return contact;
    }

    /**
     * Get the Contact info, by address, creating and storing it when missing
     *
     * @param address Address to check for
     * @return Complete contact info
     */
    @Override
    public ContactInfo getContactByNumber(String address) {
        ContactInfo contactByNumber = findStoredContact(address);
        // A miss creates an inactive contact with uuid -1 and saves it. When no user is logged in,
        // the lookup always misses and the save writes nothing, so the new contact is returned
        // without being stored.
        if (contactByNumber == null) {
            ContactInfo newContact = contactInfoFactory.createContactInfo(address, false);
            saveContact(newContact);
            contactByNumber = newContact;
        }
        return contactByNumber;
    }


    /**
     * Returns the contact for the given number, keeping the number as given
     *
     * @param number Number of the contact
     * @return Contact associated to the number
     */
    @Override
    public ContactInfo getContactKeepingNumber(String number) {
        // The lookup uses the normalized form, so differently formatted inputs of the same number
        // find the same row.
        final String normalizedNumber = normalizer.normalize(number);
        ContactInfo contactInfo = findStoredContact(normalizedNumber);
        if (contactInfo == null) {
            //Instance of ContactInfo to be returned
            contactInfo = contactInfoFactory.createContactFromNumber(number, normalizedNumber);
            saveContact(contactInfo);
        }
        // If the row stores "600111222" and the caller passed "600 111 222", the caller gets back
        // a copy whose stored number is "600 111 222". That copy is not written to the provider.
        if (!contactInfo.getNumber().getStored().equals(number)) {
            PhoneNumberInfo numberInfo = contactInfo.getNumber();
            PhoneNumberInfo phone = new PhoneNumberInfo(number, numberInfo.getNormalized(), numberInfo.getType(), numberInfo.isNormalizable(), numberInfo.isForeign());
            // getNickname() adds the "~" prefix, so the copy takes the nickname without it.
            String nickname = contactInfo.usesNickname() ? contactInfo.getNickname().substring(1) : null;
            contactInfo = new ContactInfo(contactInfo.getId(), contactInfo.getUuid(), contactInfo.isFavorite(), contactInfo.isActive(), contactInfo.getName(), nickname, phone, contactInfo.isInvited());
        }
        return contactInfo;
    }

    /**
     * Returns null when the cursor is empty or no user is logged in, so every lookup built on it
     * misses while logged out.
     */
    private ContactInfo readContact(Cursor cursor) {
        ContactInfo contact = null;
        if (cursor.getCount() > 0 && preferences.isLogged()) {
            cursor.moveToFirst();
            contact = cursorMapper.toContactInfo(cursor);
        }
        return contact;
    }

    /**
     * Toggles the favorite flag of the contact
     */
    @Override
    public ContactInfo updateContact(ContactInfo contact) {
        ContentValues value = new ContentValues();
        // The stored value is the inverse of the contact's current flag: favorite true writes 0 to
        // every row with that uuid, and the returned copy has favorite false.
        value.put("favorite", Integer.valueOf(contact.isFavorite() ? 0 : 1));
        contentResolver.update(DbContract.ProviderUris.contactsUri, value, "contact_id = ?", new String[]{String.valueOf(contact.getUuid())});
        return new ContactInfo(contact.getId(), contact.getUuid(), !contact.isFavorite(), contact.isActive(), contact.getName(), contact.getNumber(), contact.isInvited());
    }

    @Override
    public synchronized void applySyncResult(List<ContactInfo> syncAsActive, List<ContactInfo> syncAsInactive, List<ContactInfo> linkedToDelete, Cancellable cancellable) {
        AppLog.logWithArgs(TAG, "sync", syncAsActive.size(), syncAsInactive.size(), linkedToDelete.size());
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        List<ContactInfo> syncAsInactiveFiltered = new ArrayList<>();
        List<ContactInfo> newContacts = new ArrayList<>();
        for (ContactInfo contact : syncAsActive) {
            if (cancellable.isCancelled()) {
                // Returning here skips the batch, so a cancelled call writes none of its
                // operations.
                return;
            }

            String contactNumber = contact.getNumber().getNormalized();
            // If an unlinked row (uuid -1) with the same normalized number exists, it is updated
            // in place. Otherwise a new row is inserted, with its active flag taken from any
            // stored row for that number.
            ContactInfo oldContact = getContactByNumberAndUuid(contactNumber, -1);
            if (oldContact != null) {
                // The active flag is copied from the stored row so that syncing does not reset it.
                contact.setActive(oldContact.isActive());
                operations.add(ContentProviderOperation.newUpdate(DbContract.ProviderUris.contactsUri)
                        .withValues(valuesMapper.toContentValues(contact))
                        .withSelection("contact_id = ? AND Contacts.number_normalized = ? ",
                                new String[]{String.valueOf(-1), oldContact.getNumber().getNormalized()})
                        .build());
            } else {
                ContactInfo contactByNumber = findStoredContact(contact.getNumber().getNormalized());
                contact.setActive(contactByNumber != null && contactByNumber.isActive());
                operations.add(ContentProviderOperation.newInsert(DbContract.ProviderUris.contactsUri)
                        .withValues(valuesMapper.toContentValues(contact)).build());
            }
        }
        for (ContactInfo contact : syncAsInactive) {
            if (cancellable.isCancelled()) {
                return;
            }
            ContactInfo oldContact = getContactByNumberAndUuid(contact.getNumber().getNormalized(), contact.getUuid());
            // The update targets the row with this contact's own uuid and number, keeping that
            // row's active flag, or false when there is no such row.
            contact.setActive(oldContact != null && oldContact.isActive());
            operations.add(ContentProviderOperation.newUpdate(DbContract.ProviderUris.contactsUri).withValues(valuesMapper.toContentValues(contact))
                    .withSelection("contact_id = ? AND Contacts.number_normalized = ? ", new String[]{
                            String.valueOf(contact.getUuid()), contact.getNumber().getNormalized()}).build());
        }
        for (ContactInfo contact : linkedToDelete) {
            if (cancellable.isCancelled()) {
                return;
            }
            String normalizedNumber = contact.getNumber().getNormalized();
            ContactInfo contactByNumber = findStoredContact(normalizedNumber);
            // When the stored row for this number reports isInAddressBook, the linked row is
            // deleted and a fresh unlinked contact is queued. Otherwise the linked row is turned
            // into an unlinked one: favorite 0, contact_id -1, no type, and the number in local
            // format as both its name and number.
            if (contactByNumber != null && contactByNumber.isInAddressBook()) {
                newContacts.add(contactInfoFactory.createContactInfo(contact.getNumber().getNormalized(), contactByNumber.isActive()));
                operations.add(ContentProviderOperation.newDelete(DbContract.ProviderUris.contactsUri).withSelection("contact_id = ? AND number = ? ",
                        new String[]{String.valueOf(contact.getUuid()), contact.getNumber().getStored()}).build());
            } else {
                operations.add(ContentProviderOperation.newUpdate(DbContract.ProviderUris.contactsUri)
                        .withValue("favorite", Integer.valueOf(0))
                        .withValue("contact_id", Integer.valueOf(-1))
                        .withValue("name", normalizer.toLocalFormat(contact.getNumber().getNormalized()))
                        .withValue("name_normalized", "")
                        .withValue("number_type", "")
                        .withValue("number", normalizer.toLocalFormat(contact.getNumber().getNormalized()))
                        .withSelection("contact_id = ? AND number = ? ",
                                new String[]{String.valueOf(contact.getUuid()), contact.getNumber().getStored()})
                        .build());
            }
        }
        try {
            // A failing batch is only logged, and the re-creation step below still runs.
            if (!cancellable.isCancelled()) {
                contentResolver.applyBatch("es.zalnetor.connect.db.provider", operations);
            }
        } catch (RemoteException ex) {
            AppLog.logException(TAG, "remote exception", ex);
        } catch (OperationApplicationException ex) {
            AppLog.logException(TAG, "operation exception", ex);
        }
        // Runs after the batch: each queued contact whose number no longer has any stored row is
        // inserted as an unlinked contact. Numbers that still have a row are skipped.
        for (ContactInfo contact : newContacts) {
            if (findStoredContact(contact.getNumber().getNormalized()) == null) {
                syncAsInactiveFiltered.add(contact);
            }
        }
        applyContactChanges(syncAsInactiveFiltered);
    }

    @Override
    public void saveContacts(List<ContactInfo> contacts) {
        AppLog.logWithArgs(TAG, "syncActive", contacts.size());
        // Nothing happens for an empty list or while logged out. Login is checked again for each
        // contact and before the batch, so a logout part way through discards every operation
        // built so far.
        if (!contacts.isEmpty() && preferences.isLogged()) {
            ArrayList<ContentProviderOperation> operations = new ArrayList<>();
            for (ContactInfo contact : contacts) {
                if (preferences.isLogged()) {
                    operations.add(
                            ContentProviderOperation.newUpdate(DbContract.ProviderUris.contactsUri)
                                    .withValues(valuesMapper.toContentValues(contact))
                                    .withSelection("contact_id = ? AND Contacts.number_normalized = ? ",
                                            new String[]{String.valueOf(contact.getUuid()), contact.getNumber().getNormalized()})
                                    .build());
                } else {
                    return;
                }
            }
            try {
                if (preferences.isLogged()) {
                    contentResolver.applyBatch("es.zalnetor.connect.db.provider", operations);
                }
            } catch (RemoteException ex) {
                AppLog.logException(TAG, "remote exception", ex);
            } catch (OperationApplicationException ex) {
                AppLog.logException(TAG, "operation exception", ex);
            }
        }
    }

    /**
     * checks if the contact is stored
     *
     * @return true if contact its an existing one, false otherwise
     */
    @Override
    public boolean hasContact(ContactInfo contact) {
        boolean result = false;
        String[] selectionParams = new String[]{String.valueOf(contact.getUuid()), contact.getNumber().getNormalized()};
        // The contact counts as stored only if a row matches both its uuid and its normalized
        // number.
        Cursor cursor = contentResolver.query(DbContract.ProviderUris.contactsUri, SqlQueries.ContactColumns.CONTACT_COLUMNS, "contact_id = ? AND Contacts.number_normalized = ? ", selectionParams, null);
        try {
            // A null cursor is treated as "not stored", so the method returns false instead of
            // failing.
            if (cursor != null && cursor.getCount() != 0) result = true;
        } finally {
            if (cursor != null) cursor.close();
        }
        return result;
    }

    private void saveContact(ContactInfo contact) {
        applyContactChanges(Collections.singletonList(contact));
    }

    private void applyContactChanges(Collection<ContactInfo> contacts) {
        // Each contact either updates the unlinked row (uuid -1) with the same normalized number,
        // keeping that row's active flag, or is inserted. Only uuid -1 rows are checked, so a
        // linked row with the same number does not stop an insert.
        if (preferences.isLogged()) {
            ArrayList<ContentProviderOperation> operations = new ArrayList<>();
            for (ContactInfo contact : contacts) {
                ContactInfo storedContact = getContactByNumberAndUuid(contact.getNumber().getNormalized(), -1);
                if (storedContact != null) {
                    contact.setActive(storedContact.isActive());
                    operations.add(ContentProviderOperation.newUpdate(DbContract.ProviderUris.contactsUri)
                            .withValues(valuesMapper.toContentValues(contact))
                            .withSelection("contact_id = ? AND Contacts.number_normalized = ? ",
                                    new String[]{String.valueOf(-1), storedContact.getNumber().getNormalized()})
                            .build());
                } else {
                    operations.add(ContentProviderOperation.newInsert(DbContract.ProviderUris.contactsUri)
                            .withValues(valuesMapper.toContentValues(contact)).build());
                }
            }

            try {
                // All updates and inserts go to the provider as one batch, and a failure is
                // logged, not thrown.
                contentResolver.applyBatch("es.zalnetor.connect.db.provider", operations);
            } catch (RemoteException ex) {
                AppLog.logException(TAG, "remote exception", ex);
            } catch (OperationApplicationException ex) {
                AppLog.logException(TAG, "operation exception", ex);
            }
        }

    }

    /**
     * Makes sure a contact is stored for the given address
     *
     * @param address Address to obtain the contact value from
     */
    @Override
    public synchronized void ensureContact(String address) {
        // The returned contact is discarded; the call is made only for its side effect of storing
        // a missing contact.
        getContactByNumber(address);
    }

    @Override
    public synchronized void ensureContacts(Collection<String> contacts) {
        List<ContactInfo> contactsToSync = new ArrayList<>();
        //Creating a contact for every address that is not stored yet
        for (String address : contacts) {
            // The address is matched as given against number_normalized, with no normalization
            // first.
            ContactInfo contact = findStoredContact(address);
            if (contact == null) {
                contact = contactInfoFactory.createContactInfo(address, false);
                contactsToSync.add(contact);
            }
        }
        //Store the new contacts, if any
        if (contactsToSync.size() > 0) applyContactChanges(contactsToSync);
    }

    private List<ContactInfo> queryWithFilter(String address, boolean activeOnly, String whereWithoutFilter,
                                              String whereWithFilter, String orderBy) {


        // For the filter "ana", the clause with placeholders gets ["%ana%", "%ana%"]. For an empty
        // or null filter, the clause without placeholders gets [].
        String where = TextUtils.isEmpty(address) ? whereWithoutFilter : whereWithFilter;

        String[] selectionArgs = TextUtils.isEmpty(address) ? new String[]{}
                : new String[]{"%" + address + "%", "%" + address + "%"};

        if (activeOnly) {
            // The array is grown by one and "1" goes in the last slot, so ["%ana%", "%ana%"]
            // becomes ["%ana%", "%ana%", "1"] and [] becomes ["1"].
            selectionArgs = Arrays.copyOf(selectionArgs, selectionArgs.length + 1);
            selectionArgs[selectionArgs.length - 1] = Integer.toString(1);
        }

        // This queries contactsListUri, not contactsUri, with a null projection, so the provider
        // decides which columns come back.
        Cursor contactsCursor = contentResolver.query(DbContract.ProviderUris.contactsListUri, null,
                where, selectionArgs, orderBy);

        return new CursorBackedList<>(contactsCursor, cursorMapper);
    }

    private ContactInfo findStoredContact(String address) {
        // Rows match by normalized number with any contact_id, and String.valueOf turns a null
        // address into the text "null".
        Cursor contactsCursor = contentResolver.query(DbContract.ProviderUris.contactsUri, SqlQueries.ContactColumns.CONTACT_COLUMNS,
                "Contacts.number_normalized = ?", new String[]{String.valueOf(address)},
                "favorite DESC , name_normalized ASC, connect_user DESC");
        ContactInfo contact = readContact(contactsCursor);
        SqlUtils.closeQuietly(contactsCursor);
        return contact;
    }

    private ContactInfo getContactByNumberAndUuid(String address, long uuid) {
        // Passing -1 as the uuid selects the unlinked row for the number.
        Cursor contactsCursor = contentResolver.query(DbContract.ProviderUris.contactsUri, SqlQueries.ContactColumns.CONTACT_COLUMNS,
                "contact_id = ? AND Contacts.number_normalized = ? ", new String[]{String.valueOf(uuid), address},
                "favorite DESC , name_normalized ASC, connect_user DESC");
        ContactInfo contact = readContact(contactsCursor);
        SqlUtils.closeQuietly(contactsCursor);
        return contact;
    }

}
