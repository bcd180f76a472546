package es.zalnetor.gconnect.contacts;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.robolectric.Robolectric;

/**
 * The phone's address book as the system contacts provider holds it (host state; Robolectric has
 * none): one row per phone number, with its contact's id, name and star. Answers the phone-number
 * queries and the star updates that a phone's provider answers; other queries find nothing.
 */
public final class AddressBook extends ContentProvider {

    private static AddressBook current;
    private SQLiteDatabase db;

    /** Installs an empty address book on this device. */
    public static AddressBook install() {
        current = Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        return current;
    }

    /** Adds a number to a contact (a new one when the id is new), as the contacts app saves it. */
    public AddressBook add(long contactId, String name, String number) {
        ContentValues row = new ContentValues();
        row.put(Phone.CONTACT_ID, contactId);
        row.put(Phone.DISPLAY_NAME, name);
        row.put(Phone.LOOKUP_KEY, "lookup-" + contactId);
        row.put(Phone.NUMBER, number);
        row.put(Phone.TYPE, Phone.TYPE_MOBILE);
        db.insert("phones", null, row);
        return this;
    }

    /** Stars a contact, as the user does in the contacts app. */
    public AddressBook star(long contactId) {
        db.execSQL("UPDATE phones SET starred = 1 WHERE contact_id = ?", new Object[] {contactId});
        return this;
    }

    public boolean isStarred(long contactId) {
        try (Cursor cursor = db.rawQuery("SELECT starred FROM phones WHERE contact_id = ?",
                new String[] {String.valueOf(contactId)})) {
            return cursor.moveToFirst() && cursor.getInt(0) == 1;
        }
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY, contact_id INTEGER, display_name TEXT,"
                + " lookup TEXT, starred INTEGER DEFAULT 0, data1 TEXT, data2 INTEGER, data3 TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri.toString().startsWith(Phone.CONTENT_URI.toString())) {
            return db.query("phones", projection, selection, selectionArgs, null, null, sortOrder);
        }
        return new MatrixCursor(projection != null ? projection : new String[] {"_id"});
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (uri.toString().startsWith(ContactsContract.Contacts.CONTENT_URI.toString())) {
            return Math.min(1, db.update("phones", values, "contact_id = ?", new String[] {uri.getLastPathSegment()}));
        }
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
