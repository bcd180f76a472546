/*
 * Picasso transformation that cuts a centred region from a bitmap to approach the given
 * width-to-height ratio, then frees the source. It computes the kept share of each axis, centres
 * the region, clamps the region to the bitmap, and copies it with Bitmap.createBitmap.
 */
package es.zalnetor.gconnect.widget.transform;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

// Crops the centre of the bitmap to the given width/height ratio.
public final class RatioCropTransformation implements Transformation {

    private final double ratio;

    public RatioCropTransformation(double ratio) {
        this.ratio = ratio;
    }

    @Override
    public final Bitmap transform(Bitmap source) {
        // Share of the source kept on each axis; 1 means the full extent.
        double cropW = 1d;
        double cropH = 1d;

        // Only one axis is reduced: the height when the ratio is above 1, otherwise the width. A
        // 100x100 bitmap with ratio 2 gets cropH 0.5, which gives a 100x50 region starting at y
        // 25.
        if (ratio > 1) {
            cropH = source.getWidth() / (source.getHeight() * ratio);
        } else {
            cropW = (ratio * source.getHeight()) / source.getWidth();
        }

        // A share above 1 makes the offset negative, which is clamped to 0. A 400x100 bitmap with
        // ratio 2 gets cropH 2, so y is -50 and becomes 0.
        int x = (int) (source.getWidth() * ((1 - cropW) / 2d));
        x = Math.max(x, 0);
        int y = (int) (source.getHeight() * ((1 - cropH) / 2d));
        y = Math.max(y, 0);

        int croppedWidth = (int) (source.getWidth() * cropW);
        int croppedHeight = (int) (source.getHeight() * cropH);

        // Truncation and the clamped origin can push the region past the edge. Trimming keeps
        // createBitmap within bounds, so the 400x100 case returns the whole 400x100 bitmap.
        if (x + croppedWidth > source.getWidth()) {
            croppedWidth = source.getWidth() - x;
        }
        if (y + croppedHeight > source.getHeight()) {
            croppedHeight = source.getHeight() - y;
        }

        Bitmap croppedBitmap = Bitmap.createBitmap(source, x, y, croppedWidth, croppedHeight);
        // The source is recycled only when createBitmap returns a different bitmap, since
        // recycling the returned one would leave the caller with a dead bitmap.
        if (croppedBitmap != source) {
            source.recycle();
        }
        return croppedBitmap;
    }

    /**
     * Picasso caches results under this key, so including the ratio keeps crops of different
     * ratios apart.
     */
    @Override
    public final String key() {
        return "rounded(rel=" + ratio + ")";
    }
}
