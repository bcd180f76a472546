/*
 * Fills a teardrop-shaped path fitted to the drawable's bounds with one anti-aliased paint, whose
 * color is resolved from a color resource when the drawable is built. Alpha and color filter
 * changes go straight to that paint and show on the next draw.
 */
package es.zalnetor.gconnect.conversation.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import es.zalnetor.gconnect.contacts.avatar.TeardropPath;

/**
 * Bubble-shaped drawable filled with a solid color
 */
public final class BubbleDrawable
  extends Drawable
{
  private final Paint paint = new Paint();
  
  public BubbleDrawable(Context context, int colorRes)
  {
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(ContextCompat.getColor(context, colorRes));
  }
  
  @Override
  public void draw(Canvas canvas)
  {
    RectF bounds = new RectF(getBounds());
    // The path is rebuilt from the current bounds on each draw, so a resize needs no extra step.
    canvas.drawPath(new TeardropPath(bounds), paint);
  }
  
  @Override
  public int getOpacity()
  {
    // -3 is PixelFormat.TRANSLUCENT, since the teardrop leaves the corners of its bounds
    // unpainted.
    return -3;
  }
  
  @Override
  public void setAlpha(int alpha)
  {
    paint.setAlpha(alpha);
  }
  
  @Override
  public void setColorFilter(ColorFilter colorFilter)
  {
    paint.setColorFilter(colorFilter);
  }
}
