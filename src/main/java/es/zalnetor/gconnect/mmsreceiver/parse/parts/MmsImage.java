package es.zalnetor.gconnect.mmsreceiver.parse.parts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/** The image data of an MMS part, decoded on demand. */
public class MmsImage {

    private final Context context;
    private final Uri uri;
    private BitmapFactory.Options bounds;

    public MmsImage(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    /** The decoded image scaled to width x height, or null when the data can't be read. */
    public Bitmap toBitmap(int width, int height) {
        Bitmap bitmap = decode(null);
        if (bitmap == null || width <= 0 || height <= 0
                || (bitmap.getWidth() == width && bitmap.getHeight() == height)) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public int getWidth() {
        return bounds().outWidth;
    }

    public int getHeight() {
        return bounds().outHeight;
    }

    private BitmapFactory.Options bounds() {
        if (bounds == null) {
            bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            decode(bounds);
        }
        return bounds;
    }

    private Bitmap decode(BitmapFactory.Options options) {
        InputStream input = null;
        try {
            input = context.getContentResolver().openInputStream(uri);
            return input == null ? null : BitmapFactory.decodeStream(input, null, options);
        } catch (IOException | SecurityException e) {
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
