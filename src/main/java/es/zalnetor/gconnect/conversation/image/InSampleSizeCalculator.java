package es.zalnetor.gconnect.conversation.image;

import android.graphics.BitmapFactory;

public final class InSampleSizeCalculator {

    public int computeSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        boolean needsScale = false;
        // A dimension of zero or less never triggers scaling, so the result stays 1.
        if (height > reqHeight || width > reqWidth) {
            needsScale = true;
        }
        if (needsScale) {
            // Double inSampleSize until both width and height fit within the requested size.
            while ((height / inSampleSize) > reqHeight
                    || (width / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

}
