/*
 * Draws an anti-aliased, filled contact-avatar border inside the drawable's bounds, either as a
 * circle or as a teardrop. The constructor fixes the shape, colour and stroke width in one Paint.
 * draw() shrinks the bounds by half the stroke and then picks an oval or a TeardropPath. setAlpha
 * and setColorFilter change that same Paint, so they apply from the next draw.
 */
package es.zalnetor.gconnect.contacts.avatar;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

final class AvatarBorderDrawable extends Drawable {

    /**
     * Set up once in the constructor. FILL_AND_STROKE means the whole shape is painted in the
     * border colour, not just its outline.
     */
    private final Paint paint;

    /**
     * Only CIRCLE selects the oval; any other value, including unknown ones, draws the teardrop.
     */
    private final int shape;

    private final int strokeWidth;

    /**
     * Shape constants passed to the constructor.
     */
    public static final class BorderShape {
        public static final int CIRCLE = 1;
        public static final int TEARDROP = 2;
        private static final int[] VALUES = new int[]{CIRCLE, TEARDROP};

        public static int[] values() {
            // Returns a copy of the array, so callers cannot change the shared one.
            return VALUES.clone();
        }

        protected BorderShape() {
        }
    }

    public AvatarBorderDrawable(final int shape, final int color, final int strokeWidth) {

        this.shape = shape;
        this.strokeWidth = strokeWidth;
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.paint.setStrokeWidth(strokeWidth);
        this.paint.setColor(color);

    }

    @Override
    public final void draw(final Canvas canvas) {
        // The integer bounds are copied into a float rect, so the inset below never changes
        // getBounds(); integer division makes a stroke of 5 inset by 2.
        RectF bounds = new RectF(this.getBounds());
        // Reduce contour so it is drawn in the inner side of bounds
        bounds.inset(strokeWidth / 2, strokeWidth / 2);
        if (this.shape == BorderShape.CIRCLE) {
            canvas.drawOval(bounds, this.paint);
        } else {
            canvas.drawPath(new TeardropPath(bounds), paint);
        }
    }

    @Override
    public final void setAlpha(final int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(final ColorFilter cf) {
        this.paint.setColorFilter(cf);
    }

    @Override
    public final int getOpacity() {
        // Reported as translucent because everything outside the shape stays unpainted.
        return PixelFormat.TRANSLUCENT;
    }

}
