/*
 * Converts an image's pixel size into a thumbnail size whose longer side is 200dp, keeping the
 * aspect ratio; ImageSizeTask feeds it measured bounds.
 */
package es.zalnetor.gconnect.conversation.image;

import android.content.Context;
import android.util.TypedValue;

import com.google.inject.Inject;

public final class ThumbnailSizer {

    private final Context context;

    @Inject
    public ThumbnailSizer(Context context) {
        this.context = context;
    }

    public ImageSize createSize(int originalWidth, int originalHeight, String path) {
        boolean invalid = (originalWidth == 0 && originalHeight == 0);
        if (invalid) {
            // A 0x0 result is how callers detect an unreadable image, through isValid.
            return new ImageSize(0, 0, path);
        } else {

            // scale so that the wider side (or the width, when square) measures 200dp
            int dimens = 200;
            float side = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, dimens, context.getResources().getDisplayMetrics());
            // At density 2.0, side is 400px; a 1000x500 image gets a ratio of 0.4 and becomes
            // 400x200.
            float ratio = originalWidth >= originalHeight
                    ? side / originalWidth : side / originalHeight;
            // The compound assignment truncates the float product back to int; 333 times 0.4 gives
            // 133.
            originalWidth *= ratio;
            originalHeight *= ratio;

            return new ImageSize(originalWidth, originalHeight, path);
        }
    }


}
