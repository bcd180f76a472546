package es.zalnetor.gconnect.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * The phone's address book as the system contacts provider holds it (host state; Robolectric has
 * none): one row per phone number, with its contact's id, name and star, and the raw contacts and
 * data rows that sync accounts write. Answers the phone-number, contact, raw-contact and data
 * queries, inserts and deletes and the star updates that a phone's provider answers; other
 * queries find nothing.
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

    /** The data rows of the given MIME type that an account's raw contact of that name holds. */
    public Cursor accountData(String accountType, String name, String mimeType) {
        return db.rawQuery("SELECT data.* FROM data JOIN raw_contacts r ON r._id = raw_contact_id"
                + " WHERE account_type = ? AND sync1 = ? AND mimetype = ?", new String[] {accountType, name, mimeType});
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY, contact_id INTEGER, display_name TEXT,"
                + " lookup TEXT, starred INTEGER DEFAULT 0, data1 TEXT, data2 INTEGER, data3 TEXT,"
                + " has_phone_number INTEGER DEFAULT 1)");
        db.execSQL("CREATE VIEW contacts AS SELECT DISTINCT contact_id AS _id, display_name, has_phone_number FROM phones");
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY, account_name TEXT, account_type TEXT, sync1 TEXT)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, mimetype TEXT,"
                + " data1 TEXT, data2 TEXT, data3 TEXT)");
        return true;
    }

    /** The table a URI names; raw contacts are limited to the account its parameters name. */
    private String table(Uri uri, StringBuilder selection, List<String> args) {
        String path = uri.getPath();
        if (path.startsWith("/raw_contacts")) {
            if (uri.getQueryParameter(ContactsContract.RawContacts.ACCOUNT_TYPE) != null) {
                selection.append(selection.length() > 0 ? " AND " : "").append("account_name = ? AND account_type = ?");
                args.add(uri.getQueryParameter(ContactsContract.RawContacts.ACCOUNT_NAME));
                args.add(uri.getQueryParameter(ContactsContract.RawContacts.ACCOUNT_TYPE));
            }
            return "raw_contacts";
        }
        return path.startsWith("/data/phones") ? "phones" : path.startsWith("/data") ? "data"
                : path.startsWith("/contacts") ? "contacts" : null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        StringBuilder where = new StringBuilder(selection == null ? "" : selection);
        List<String> args = new ArrayList<>(selectionArgs == null ? Collections.emptyList() : Arrays.asList(selectionArgs));
        String table = table(uri, where, args);
        if (table == null || uri.getPathSegments().size() > 1 && "contacts".equals(table)) {
            return new MatrixCursor(projection != null ? projection : new String[] {"_id"});
        }
        return db.query(table, projection, where.length() > 0 ? where.toString() : null, args.toArray(new String[0]),
                null, null, sortOrder);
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
        String table = table(uri, new StringBuilder(), new ArrayList<>());
        return "raw_contacts".equals(table) || "data".equals(table)
                ? ContentUris.withAppendedId(uri, db.insert(table, null, values)) : null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        StringBuilder where = new StringBuilder(selection == null ? "" : selection);
        List<String> args = new ArrayList<>(selectionArgs == null ? Collections.emptyList() : Arrays.asList(selectionArgs));
        String table = table(uri, where, args);
        return "raw_contacts".equals(table) || "data".equals(table)
                ? db.delete(table, where.toString(), args.toArray(new String[0])) : 0;
    }
}
