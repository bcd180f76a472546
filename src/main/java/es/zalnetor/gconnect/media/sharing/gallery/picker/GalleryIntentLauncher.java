/*
 * Wraps the two Android calls the gallery flow needs from an Activity: opening the image picker
 * for a result and handing file paths to the media scanner.
 */
package es.zalnetor.gconnect.media.sharing.gallery.picker;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;

import com.google.inject.Inject;

import java.util.Set;

public class GalleryIntentLauncher {

    public static final String TAG = GalleryIntentLauncher.class.getSimpleName();

    private final Activity activity;
    private final ContentResolver contentResolver;

    @Inject
    public GalleryIntentLauncher(Activity activity, ContentResolver contentResolver) {
        this.activity = activity;
        this.contentResolver = contentResolver;
    }

    public void launchPicker() {
        Intent pickerIntent = new Intent(Intent.ACTION_PICK);
        // Limits the picker to images in the shared external media collection.
        pickerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "vnd.android.cursor.dir/image");
        // Request code 110 is matched in GalleryController.handleResult; changing one without the
        // other makes every pick go unhandled.
        activity.startActivityForResult(pickerIntent, 110);
    }

    public void scanFiles(Set<String> paths) {
        String[] originalMedia = paths.toArray(new String[paths.size()]);
        // Null MIME types make the scanner infer each type from the file, and a null callback
        // means no completion notice.
        MediaScannerConnection.scanFile(activity, originalMedia, null, null);
    }
}
