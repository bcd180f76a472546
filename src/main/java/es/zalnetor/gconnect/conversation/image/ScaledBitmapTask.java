/*
 * Decodes an image file into a bitmap downsampled to roughly the requested size, for use as a
 * TaskRunner job through call. It makes two decodes of the same file: the first reads only the
 * bounds, and the second decodes the pixels with a power-of-two sample size.
 */
package es.zalnetor.gconnect.conversation.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import es.zalnetor.gconnect.executors.Work;

public final class ScaledBitmapTask implements Work<Bitmap> {

    private final String path;
    private final int reqWidth;
    private final int reqHeight;
    private final InSampleSizeCalculator sizeCalculator;

    @Override
    public Bitmap call() throws Exception {
        return decodeScaled();
    }

    public ScaledBitmapTask(String path, int reqWidth, int reqHeight, InSampleSizeCalculator sizeCalculator) {
        this.path = path;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
        this.sizeCalculator = sizeCalculator;
    }

    public Bitmap decodeScaled() throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The calculator doubles the sample size until both sides fit. For 5000x3000 with a 2048
        // limit, the size goes 1, 2, 4, and decoding yields about 1250x750.
        options.inSampleSize = sizeCalculator.computeSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        // The second decode allocates pixels at the reduced size.
        return BitmapFactory.decodeFile(path, options);
    }

}
