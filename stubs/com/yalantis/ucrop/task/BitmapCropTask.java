// Stand-in for uCrop's BitmapCropTask, whose cropCImg is native code (libucrop). Only cropCImg is
// written: it does the crop with Bitmap calls (rotate, scale, cut, compress).
package com.yalantis.ucrop.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapCropTask {

    private BitmapCropTask() {
    }

    /**
     * Reads inputPath, applies the EXIF rotation (and mirror when exifTranslation is -1), the angle
     * and the scale, cuts the rectangle (left, top, width, height) out of the result and writes it to
     * outputPath in the given Bitmap.CompressFormat (by ordinal) and quality.
     */
    public static boolean cropCImg(String inputPath, String outputPath,
                                   int left, int top, int width, int height,
                                   float angle, float resizeScale,
                                   int format, int quality,
                                   int exifDegrees, int exifTranslation) throws IOException, OutOfMemoryError {
        Bitmap source = BitmapFactory.decodeFile(inputPath);
        if (source == null) {
            throw new IOException("Cannot decode " + inputPath);
        }
        Matrix matrix = new Matrix();
        if (exifTranslation == -1) {
            matrix.postScale(-1, 1);
        }
        matrix.postRotate(exifDegrees + angle);
        matrix.postScale(resizeScale, resizeScale);
        Bitmap transformed = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        int cutWidth = Math.max(1, Math.min(width, transformed.getWidth() - left));
        int cutHeight = Math.max(1, Math.min(height, transformed.getHeight() - top));
        Bitmap cropped = Bitmap.createBitmap(transformed, left, top, cutWidth, cutHeight);
        FileOutputStream out = new FileOutputStream(outputPath);
        try {
            return cropped.compress(Bitmap.CompressFormat.values()[format], quality, out);
        } finally {
            out.close();
            source.recycle();
        }
    }
}
