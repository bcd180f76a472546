/*
 * Reads and updates the device contacts provider for the phone book sync. getAll and
 * getByContactId wrap the query cursor in a list mapped through ContactCursorMapper. Each element
 * is therefore one phone number of a contact, not one contact. exists and updateFavorite each run
 * a single query or update and report the outcome as a boolean.
 */
package es.zalnetor.gconnect.contacts.repository;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.Contacts;

import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.storage.db.CursorBackedList;

import java.util.List;

import javax.inject.Inject;

/**
 * Data access object for accessing user's contacts in the phonebook
 */
public class PhoneBookDataSource implements PhoneBookSource {

    @Inject
    private ContentResolver contentResolver;

    @Inject
    private ContactCursorMapper mapper;

    @Override
    public List<ContactInfo> getAll() {
        // Queries the phone data table, so a contact with three numbers yields three entries. The
        // cursor is passed on to the list and is not closed here.
        final Cursor cursor = contentResolver.query(CommonDataKinds.Phone.CONTENT_URI,
                ContactCursorMapper.PROJECTION, null, null, null);
        return new CursorBackedList<>(cursor, mapper);
    }

    @Override
    public boolean updateFavorite(ContactInfo contactDetail) {
        // Addresses the contact row by its uuid, because STARRED belongs to the contact, not to a
        // number.
        Uri singleUri = ContentUris.withAppendedId(Contacts.CONTENT_URI, contactDetail.getUuid());
        ContentValues values = new ContentValues();
        // Writes the inverse of the current flag, so this toggles: a favorite is stored as "0" and
        // anything else as "1". Success means exactly one row changed.
        values.put(Contacts.STARRED, contactDetail.isFavorite() ? "0" : "1");
        int numRows = contentResolver.update(singleUri, values, null, null);
        return (numRows == 1);
    }

    @Override
    public boolean exists(ContactInfo contactInfo) {
        // A stored entry still exists only if the provider has a phone row with the same contact
        // id and the same stored, not normalized, number. An edited number therefore counts as
        // missing.
        final String selection = CommonDataKinds.Phone.CONTACT_ID + " = ? " +
                "AND " + CommonDataKinds.Phone.NUMBER + " = ? ";
        String[] selectionArgs = {String.valueOf(contactInfo.getUuid()), contactInfo.getNumber().getStored()};
        Cursor cursor = null;
        boolean exists = false;
        try{
            cursor = contentResolver.query(CommonDataKinds.Phone.CONTENT_URI,
                    ContactCursorMapper.PROJECTION, selection, selectionArgs, null);
            // A null cursor counts as not existing. The finally block closes the cursor on every
            // path, including when the query throws.
            if((null != cursor) && (0 != cursor.getCount())) {
                exists = true;
            }
        } finally {
            if(null != cursor) {
                cursor.close();
            }
        }
        return exists;
    }

    @Override
    public List<ContactInfo> getByContactId(long contactId) {
        // Same query as getAll, filtered to rows of one contact id.
        final String selection = CommonDataKinds.Phone.CONTACT_ID + " = ? ";
        String[] selectionArgs = {String.valueOf(contactId)};
        final Cursor cursor = contentResolver.query(CommonDataKinds.Phone.CONTENT_URI,
                                                    ContactCursorMapper.PROJECTION,
                                                    selection, selectionArgs, null);
        return new CursorBackedList<>(cursor, mapper);
    }
}
