package es.zalnetor.gconnect.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;

import org.robolectric.Robolectric;

/**
 * The phone's media provider, which Robolectric has not: its audio and image tables (content://
 * media/&lt;volume&gt;/&lt;audio|images&gt;/media[/id]) kept in an in-memory database, and the
 * files they name opened, and the scanner's call that registers a file.
 */
public final class PhoneMediaStore extends ContentProvider {

    private SQLiteDatabase database;

    /** Installs the provider on this test's device. */
    public static PhoneMediaStore install() {
        return Robolectric.setupContentProvider(PhoneMediaStore.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        database = SQLiteDatabase.create(null);
        database.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, collection TEXT, _data TEXT,"
                + " title TEXT, _display_name TEXT, date_added INTEGER, mime_type TEXT, _size INTEGER,"
                + " is_alarm INTEGER, is_notification INTEGER, is_ringtone INTEGER, is_music INTEGER)");
        return true;
    }

    /** The rows' selection: the uri's collection, its id if it names one, and the caller's. */
    private static String where(Uri uri, String selection) {
        String where = "collection = ?" + (isItem(uri) ? " AND _id = " + ContentUris.parseId(uri) : "");
        return TextUtils.isEmpty(selection) ? where : where + " AND (" + selection + ")";
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        String[] args = new String[1 + (selectionArgs == null ? 0 : selectionArgs.length)];
        args[0] = collection(uri);
        for (int i = 1; i < args.length; i++) {
            args[i] = selectionArgs[i - 1];
        }
        return args;
    }

    private static boolean isItem(Uri uri) {
        return uri.getPathSegments().size() > 3;
    }

    private static String collection(Uri uri) {
        return TextUtils.join("/", uri.getPathSegments().subList(0, 3));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return database.query("files", projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        row.put("collection", collection(uri));
        return ContentUris.withAppendedId(uri, database.insertOrThrow("files", null, row));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return database.delete("files", where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return database.update("files", values, where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor row = query(uri, new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (!row.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(new File(row.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    /** The media scanner's "scan_file": the file (an image, else audio) gets an entry, whose uri is answered. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"scan_file".equals(method)) {
            return null;
        }
        String kind = arg.matches("(?i).*[.](jpe?g|png|gif)$") ? "images" : "audio";
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, arg);
        Bundle scanned = new Bundle();
        scanned.putParcelable(Intent.EXTRA_STREAM, insert(Uri.parse("content://media/external/" + kind + "/media"), values));
        return scanned;
    }

    /** The rows of a kind ("audio", "images") on any volume. */
    public Cursor rows(String kind) {
        return database.query("files", null, "collection LIKE ?", new String[] {"%/" + kind + "/media"}, null, null, "_id");
    }
}
