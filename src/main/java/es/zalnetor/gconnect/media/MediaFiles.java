/*
 * Static helpers for app files under the Yarn folder of external storage: building timestamped,
 * event-named or image File objects, resolving a content URI to its file path, and deleting files
 * off the calling thread. The timestamped, event and image builders all go through createFile.
 * createFile creates the directory tree as a side effect but never the file itself. Only for the
 * exact "/Yarn/images/thumb/" folder does it also add a .nomedia marker so the media scanner skips
 * the thumbnails.
 */
package es.zalnetor.gconnect.media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;

import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.util.AppLog;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public final class MediaFiles {

    private static final String LOG_TAG = MediaFiles.class.getSimpleName();

    private MediaFiles() {
        //not called
    }

    public static File fileAt(String path) {
        return new File(path);
    }

    public static File newTimestampedFile(String dirPath, String extension) {
        return createFile(dirPath, String.valueOf(System.currentTimeMillis()), extension);
    }

    public static File eventFile(String dirPath, String extension, Event event) {
        CharSequence timestamp = DateFormat.format("yyyyMMddHHmmss", event.getReceived());
        return createFile(dirPath, timestamp + "_" + event.getUuid(), extension);
    }

    /**
     * dirPath is appended straight to the storage root, so it must begin with a slash. The
     * thumbnail check compares the exact string, trailing slash included.
     */
    public static File createFile(String dirPath, String fileName, String extension) {
        fileName += extension;
        File dirs = new File(Environment.getExternalStorageDirectory() + dirPath);
        dirs.mkdirs();
        if (dirPath.equals("/Yarn/images/thumb/")) {
            File directory = new File(Environment.getExternalStorageDirectory() + dirPath, ".nomedia");
            if (!directory.exists()) {
                try {
                    directory.createNewFile();
                } catch (IOException e) {
                    AppLog.logException(LOG_TAG, "Exception creating .nomedia file", e);
                }
            }
        }
        return new File(Environment.getExternalStorageDirectory() + dirPath, fileName);
    }

    public static File newImageFile(String dirPath, String prefix) {
        CharSequence timestamp = DateFormat.format("yyyyMMddHHmmss", new Date());
        final String suffix = "_" + prefix;
        return createFile(dirPath, timestamp + suffix, ".jpg");
    }

    /**
     * Reads the DATA column of the first row. A null URI, a null cursor or an empty result gives
     * an empty string, while a row holding no value gives null, so callers must check for both.
     */
    public static String getPathFromUri(Context context, Uri mediaPath) {
        String[] media = {MediaStore.Images.Media.DATA};
        String result;
        if (mediaPath == null) {
            result = "";
        } else {
            Cursor cursor = context.getContentResolver().query(mediaPath, media, null, null, null);
            if (cursor == null) {
                result = "";
            } else {
                try {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    result = cursor.moveToFirst() ? cursor.getString(columnIndex) : "";
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Derives the paired image and thumbnail paths from whichever one is given:
     * ".../Yarn/images/thumb/a.jpg" also removes ".../Yarn/images/a.jpg", and the reverse holds
     * too. A path in neither folder leaves both paths empty, so nothing is deleted.
     */
    public static void deleteWithThumbnail(final String filePathParam) {
        String imagePath = "";
        String thumbnailPath = "";
        // The thumbnail directory lies inside the image directory, so it has to be checked first
        if (filePathParam.contains("/Yarn/images/thumb/")) {
            thumbnailPath = filePathParam;
            imagePath = filePathParam.replace("/Yarn/images/thumb/", "/Yarn/images/");
        } else if (filePathParam.contains("/Yarn/images/")) {
            imagePath = filePathParam;
            thumbnailPath = filePathParam.replace("/Yarn/images/", "/Yarn/images/thumb/");
        }

        final String imagePathFinal = imagePath;
        final String thumbnailPathFinal = thumbnailPath;
        // Deletion runs on a new thread and its result is dropped, so callers cannot tell when or
        // whether the files are gone.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File image = new File(imagePathFinal);
                File thumbnail = new File(thumbnailPathFinal);
                image.delete();
                thumbnail.delete();
            }
        }).start();
    }

    public static void deleteFileAsync(final String filePath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File image = new File(filePath);
                image.delete();
            }
        }).start();
    }
}
