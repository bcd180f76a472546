/*
 * Writes a bitmap to a uniquely named JPEG in a folder and makes sure a thumbnail copy exists for
 * it. saveBitmap picks a free name and encodes the bitmap at quality 100, then recycles it. It
 * then asks ImageResizeBuilder for a 200x200 dp, quality 80 copy in the thumbnail folder unless
 * one is already there. It returns the written file, or null when opening, encoding or closing
 * fails.
 */
package es.zalnetor.gconnect.media.sharing.download;

import android.graphics.Bitmap;

import com.google.inject.Inject;

import es.zalnetor.gconnect.media.MediaFiles;
import es.zalnetor.gconnect.media.sharing.resize.ImageResizeBuilder;
import es.zalnetor.gconnect.util.AppLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapFileWriter {
    private static final String TAG = BitmapFileWriter.class.getSimpleName();
    private final ImageResizeBuilder thumbnailBuilder;

    @Inject
    public BitmapFileWriter(final ImageResizeBuilder thumbnailBuilder) {
        this.thumbnailBuilder = thumbnailBuilder;
    }

    public File saveBitmap(final String folder, final String fileName, final Bitmap bitmap) {

        // A free name is found by appending a counter: if photo.jpg exists it tries photo(1).jpg,
        // then photo(2).jpg, and so on.
        int i = 1;
        String suffix = ".jpg";
        File destFile = MediaFiles.createFile(folder, fileName, suffix);
        while (destFile.exists()) {
            destFile = MediaFiles.createFile(folder, fileName + "(" + i + ")", suffix);
            i++;
        }

        try {
            final FileOutputStream out = new FileOutputStream(destFile);
            final boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            if (!written) {
                destFile.delete();
                throw new IOException("Bitmap could not be encoded as JPEG");
            }
        } catch (final IOException e) {
            AppLog.logException(TAG, "Exception writing resized file", e);
            return null;
        }
        // Recycling happens only after a successful write, so callers must not draw or reuse the
        // bitmap once a file has been returned.
        bitmap.recycle();


        // Create a resized version for thumbnails
        final String path = destFile.getPath();
        final String thumbnailFolder = "/Yarn/images/thumb/";
        // The thumbnail path mirrors the image path with the images folder swapped for its thumb
        // subfolder. If the path does not contain the images folder, replace leaves it unchanged,
        // so the image itself is found as existing and no thumbnail is made.
        final String thumbnailPath =
                path.replace("/Yarn/images/", thumbnailFolder);

        final File thumb = MediaFiles.fileAt(thumbnailPath);
        if (!thumb.exists()) {
            thumbnailBuilder
                    .setSourceFile(destFile)
                    .setSizeInDp(200, 200)
                    .setQuality(80)
                    .resizeInto(thumbnailFolder);
        }

        return destFile;
    }
}
