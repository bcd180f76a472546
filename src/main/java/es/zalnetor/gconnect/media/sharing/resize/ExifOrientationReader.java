package es.zalnetor.gconnect.media.sharing.resize;

import android.media.ExifInterface;

import es.zalnetor.gconnect.util.AppLog;

import java.io.IOException;

/**
 * Reads the rotation that an image file's EXIF orientation asks for.
 */
public class ExifOrientationReader {

    private static final String TAG = ExifOrientationReader.class.getSimpleName();

    /**
     * Returns the rotation in degrees (0, 90, 180 or 270); 0 when the file has no orientation or
     * cannot be read.
     */
    public int readOrientation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            AppLog.logException(TAG, "Cannot read the orientation of " + path, e);
            return 0;
        }
    }
}
