package es.zalnetor.gconnect.media;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import es.zalnetor.gconnect.storage.db.SqlUtils;
import es.zalnetor.gconnect.util.DeviceUtils;

import java.io.File;

/**
 * Helper for handling an audio file on the external device storage.
 */
public final class MediaStoreUtils {

    /**
     * <p>Adds a file to the device Media Store</p>
     *
     * @param mimeType type of the audio file. (i.e audio/ogg for ogg files)
     * @return the content URI of the inserted file.
     * @throws MediaInsertException if the file couldn't be inserted.
     */
    public static Uri insertAudioFile(Context context, File file, String mimeType) throws MediaInsertException {
        // An existing entry for the same path is returned unchanged, so repeated calls do not add
        // duplicates.
        Uri fileUri = findAudioUri(context, file.getAbsolutePath());

        if (fileUri == null) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.TITLE, file.getName());
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
            values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
            values.put(MediaStore.MediaColumns.SIZE, file.length());
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());

            // The content URI depends on the path, choosing the internal or the external audio
            // table.
            Uri contentUri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
            fileUri = context.getContentResolver().insert(contentUri, values);

            // A null result from insert is the resolver's failure signal, so it is turned into a
            // checked exception.
            if (fileUri == null) {
                throw new MediaInsertException(String.format("Audio file %s couldn't be added" +
                        " to gallery", file.getAbsolutePath()));
            }
        }
        return fileUri;
    }

    /**
     * <p>Removes from the device Media Store a file matching the path.</p>
     *
     * @param fileName path to the file.
     * @return true if at least one row has been deleted.
     */
    public static boolean deleteAudioFile(Context context, String fileName) {
        // Stays false when no entry exists for the path or nothing was deleted.
        boolean deleted = false;

        Uri fileUri = findAudioUri(context, fileName);
        if (fileUri != null) {
            // The row is matched by the id in the URI's last segment. Example: a URI ending in /42
            // deletes the row with _ID 42.
            int result = context.getContentResolver().delete(fileUri,
                    String.format("%s = ?", MediaStore.MediaColumns._ID),
                    new String[]{fileUri.getLastPathSegment()});
            if (result > 0) {
                deleted = true;
            }
        }

        return deleted;
    }

    /**
     * <p>Returns a Uri from the Audio Media Store that represent an audio file located
     * at the path.</p>
     *
     * @param fileName path to the file.
     * @return Uri
     */
    public static Uri findAudioUri(Context context, String fileName) {
        Uri contentUri = MediaStore.Audio.Media.getContentUriForPath(fileName);
        // Matches the exact DATA path only, and only the first matching row is used.
        Cursor cursor = context.getContentResolver().query(contentUri,
                new String[]{MediaStore.MediaColumns._ID},
                String.format("%s = ?", MediaStore.MediaColumns.DATA),
                new String[]{fileName}, null);

        Uri fileUri = null;
        if (cursor != null && cursor.moveToFirst()) {
            fileUri = Uri.withAppendedPath(contentUri, DeviceUtils.getStringColumn(cursor,
                    MediaStore.MediaColumns._ID));
        }
        // The cursor is closed whether or not a row was found.
        SqlUtils.closeQuietly(cursor);
        return fileUri;
    }

    /**
     * Exception thrown when a file can't be added to the media store.
     */
    public static final class MediaInsertException extends Exception {

        public MediaInsertException(String msg) {
            super(msg);
        }
    }

}
