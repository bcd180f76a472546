/*
 * Picasso transformation that redraws a bitmap with rounded corners. It wraps the source in a
 * shader and paints a source-sized rounded rectangle with it onto a new ARGB_8888 bitmap, so the
 * cut corners stay transparent. The source is then recycled.
 */
package es.zalnetor.gconnect.widget.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public final class RoundedCornersTransformation implements Transformation {

    private final int radius;

    public RoundedCornersTransformation(int radius) {
        this.radius = radius;
    }

    @Override
    public final Bitmap transform(Bitmap source) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The rectangle matches the source size, so the shader maps one-to-one and CLAMP only
        // affects edge pixels.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // ARGB_8888 keeps an alpha channel, which is what makes the corners transparent.
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        // Recycling happens only after drawRoundRect, because the shader reads the source while
        // drawing.
        if (source != output) {
            source.recycle();
        }
        return output;
    }

    @Override
    public final String key() {
        // Putting the radius in the key makes Picasso cache each radius separately.
        return "rounded(radius=" + radius + ")";
    }
}
