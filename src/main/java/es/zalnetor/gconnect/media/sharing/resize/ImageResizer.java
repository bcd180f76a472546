/*
 * Produces a scaled-down or copied JPEG of an image file in a target folder. resize reads only the
 * image bounds first. If the image exceeds the limits, it computes a scale that fits both
 * dimensions, allowing for EXIF rotation, and has uCrop's native crop write the scaled, rotated
 * image to a new unique file. An image already within the limits is copied byte for byte instead.
 * Output names come from the source name with a .jpg suffix, plus a counter when the name is
 * taken, and on failure the source file itself is returned.
 */
package es.zalnetor.gconnect.media.sharing.resize;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.inject.Inject;
import com.yalantis.ucrop.task.BitmapCropTask;

import es.zalnetor.gconnect.media.MediaFiles;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.gconnect.util.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class ImageResizer {
    private static final String TAG = ImageResizer.class.getSimpleName();
    private final ExifOrientationReader exifHelper;

    @Inject
    protected ImageResizer(final ExifOrientationReader exifHelper) {
        this.exifHelper = exifHelper;
    }

    /**
     * Scales down the image to fit within the passed dimensions using native
     * code. Returns a cropped file with the requested measures, a copy of
     * the original if the source measures were within the range or the
     * source file if an error occurred.
     *
     * @param sourceFile image file to crop
     * @param height     max height
     * @param width      max width
     * @param quality    bitmap quality (0-100)
     * @return cropped file or the source file if an error occurred.
     */
    protected final File resize(
            final File sourceFile,
            final float height,
            final float width,
            final int quality,
            final String folder) {

        final String inputSource = sourceFile.getAbsolutePath();

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is decoded, filling outWidth and outHeight without allocating pixels. An
        // unreadable file leaves them at -1, which falls through to the copy branch.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(inputSource, options);

        final int sourceWidth = options.outWidth;
        final int sourceHeight = options.outHeight;

        if (sourceWidth > width || sourceHeight > height) {

            final int orientation = exifHelper.readOrientation(inputSource);
            // For an image rotated 90 or 270 degrees, the displayed width is the stored height, so
            // the dimensions are swapped before scaling.
            final boolean inverted = orientation == 90 || orientation == 270;
            // Example: a 4000x3000 image with 400x400 limits gives scale min(0.1, 0.133) = 0.1 and
            // an output of 400x300. Rotated by 90 degrees, it is treated as 3000x4000, which gives
            // scale 0.1 and an output of 300x400.
            final float scale = Math.min(
                    width / (inverted ? sourceHeight : sourceWidth),
                    height / (inverted ? sourceWidth : sourceHeight));

            final int newWidth = (int) ((inverted ? sourceHeight : sourceWidth) * scale);
            final int newHeight = (int) ((inverted ? sourceWidth : sourceHeight) * scale);

            try {
                final File destFile = createUniqueJpegFile(sourceFile, folder);
                // An IOException or OutOfMemoryError from this call falls back to returning the
                // untouched source file.
                BitmapCropTask.cropCImg(
                        inputSource,
                        destFile.getAbsolutePath(),
                        0, 0, newWidth, newHeight,
                        0, scale,
                        Bitmap.CompressFormat.JPEG.ordinal(),
                        quality,
                        orientation,
                        1);
                return destFile;
            } catch (final IOException e) {
                AppLog.logError(TAG, "IOException decoding file");
                return sourceFile;
            } catch (final OutOfMemoryError e) {
                AppLog.logError(TAG, "OOM decoding file");
                return sourceFile;
            }

        } else {
            return copyFile(sourceFile, folder);
        }
    }

    /**
     * Returns sourceFile when the copy throws; the exception is printed.
     */
    private static File copyFile(
            final File sourceFile, final String folder) {

        // The destination name is chosen before copying, so an existing file with the same name is
        // not overwritten.
        final File destFile = createUniqueJpegFile(sourceFile, folder);

        FileInputStream inStream = null;
        FileOutputStream outStream = null;
        try {
            inStream = new FileInputStream(sourceFile);

            final FileChannel inChannel = inStream.getChannel();
            outStream = new FileOutputStream(destFile);
            final FileChannel outChannel = outStream.getChannel();

            // Copies from position 0 for the full source size; on IOException the source file is
            // returned in place of the destination.
            outChannel.transferFrom(inChannel, 0, inChannel.size());

            inChannel.close();
            outChannel.close();
        } catch (final IOException e) {
            e.printStackTrace();
            return sourceFile;
        } finally {
            IoUtils.closeQuietly(inStream);
            IoUtils.closeQuietly(outStream);
        }

        return destFile;
    }

    private static File createUniqueJpegFile(
            final File sourceFile, final String folder) {
        // Strips only the last extension: photo.final.png becomes photo.final, and a name without
        // a dot stays whole.
        final String filename =
                sourceFile.getName().replaceFirst("[.][^.]+$", "");

        // Uses the same counter scheme as BitmapFileWriter: photo.jpg, then photo(1).jpg,
        // photo(2).jpg and so on until a free name is found.
        int i = 1;
        String suffix = ".jpg";
        File destFile = MediaFiles.createFile(folder, filename, suffix);

        while (destFile.exists()) {
            destFile = MediaFiles.createFile(
                    folder, filename + "(" + i + ")", suffix);
            i++;
        }

        return destFile;
    }
}
