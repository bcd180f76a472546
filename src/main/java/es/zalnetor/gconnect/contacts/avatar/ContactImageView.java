/*
 * ImageView that paints its image itself, as a bitmap shader filled through a circle or, when
 * active, a teardrop. Each setImage* override turns the new drawable into a Bitmap. onSizeChanged
 * builds square bounds and the teardrop path from the smaller side. updateShader scales the bitmap
 * to that side whenever the image or the size changes. Touch events toggle a pressed state that
 * tints the drawing.
 */
package es.zalnetor.gconnect.contacts.avatar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import es.zalnetor.gconnect.R;

/**
 * ContactImageView renders a {@link Bitmap} optionaly cropped as a teardrop.
 */
public class ContactImageView extends ImageView {

    @SuppressWarnings("unused")
    private static final String TAG = ContactImageView.class.getName();

    /**
     * Side of the square drawing area, the smaller of width and height; 0 until the first layout.
     */
    private int size;
    private boolean active = false;
    private Bitmap image;
    private Paint paint;
    private RectF bounds;
    private BitmapShader shader;
    private Path clipPath;
    private boolean pressed = false;

    /**
     * SRC_ATOP tints only pixels the shader already paints, so the tint keeps the shape.
     */
    private ColorFilter pressedFilter;

    public ContactImageView(Context context) {
        this(context, null);
    }

    public ContactImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContactImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        int selectingColor = ContextCompat.getColor(getContext(), R.color.selector_contact_image_pressed);
        pressedFilter = new PorterDuffColorFilter(selectingColor, PorterDuff.Mode.SRC_ATOP);

        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Returns without calling super, so the drawable held by ImageView is never drawn
        // directly; with no usable bitmap the view stays empty.
        if (image == null || image.getHeight() == 0 || image.getWidth() == 0) {
            return;
        }

        paint.setColorFilter(pressed ? pressedFilter : null);
        paint.setShader(shader);
        if (active) {
            canvas.drawPath(clipPath, paint);
        } else {
            canvas.drawOval(bounds, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // A disabled view keeps its current pressed state.
        if (!isEnabled()) {
            return super.dispatchTouchEvent(event);
        }

        // Other actions, such as moves, leave the state unchanged; every event still triggers a
        // redraw.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_SCROLL:
                pressed = false;
                break;
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                break;
        }
        invalidate();

        return super.dispatchTouchEvent(event);
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        // getDrawable() is read after super, so the bitmap matches the drawable the view actually
        // holds.
        setBitmap(bitmapFromDrawable(getDrawable()));
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        setBitmap(bitmapFromDrawable(getDrawable()));
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Picasso sets placeholders and loaded images through here. Non-bitmap drawables, such as
        // the layered placeholder, are drawn into a new bitmap.
        setBitmap(bitmapFromDrawable(getDrawable()));
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        setBitmap(bitmap);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int oldSize = this.size;
        // Example: a 120 by 100 view gives size 100 and bounds from (0,0) to (100,100), pinned to
        // the top-left corner.
        this.size = Math.min(getWidth(), getHeight());
        // Paths and shader are rebuilt only when the square side really changes.
        if (oldSize != this.size) {
            this.bounds = new RectF(0, 0, this.size, this.size);
            this.clipPath = new TeardropPath(this.bounds);
            this.updateShader();
        }
    }

    /**
     * Does not redraw; the new shape shows on the next draw.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    private void setBitmap(Bitmap bitmap) {
        this.image = bitmap;
        // Before the first layout the size is 0, and the shader is built later in onSizeChanged.
        if (this.size > 0) {
            this.updateShader();
        }
    }

    private static Bitmap bitmapFromDrawable(Drawable drawable) {

        if (drawable == null) {
            return null;
        }

        Bitmap result = null;
        if (drawable instanceof BitmapDrawable) {
            result = ((BitmapDrawable) drawable).getBitmap();
        } else {
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            // Drawables without an intrinsic size (reported as -1) give null, so nothing is drawn
            // for them.
            if (w > 0 && h > 0) {
                // Running out of memory leaves the result null instead of crashing the view.
                try {
                    Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                    result = bitmap;
                } catch (OutOfMemoryError e) {
                    // not enough memory: leave the result empty
                }
            }
        }
        return result;
    }

    private void updateShader() {
        if (this.image != null) {
            shader = new BitmapShader(this.image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // Scaling is skipped when the bitmap is already size by size.
            if (this.size != this.image.getWidth() || this.size != this.image.getHeight()) {
                Matrix matrix = new Matrix();
                // The scale comes from the width alone and is used on both axes. Example: a 200 by
                // 300 bitmap in a 100-pixel view gets 0.5 and becomes 100 by 150, so its lower
                // part falls outside the shape.
                float scale = this.size / (float) this.image.getWidth();
                matrix.setScale(scale, scale);
                shader.setLocalMatrix(matrix);
            }
        }
    }

}
