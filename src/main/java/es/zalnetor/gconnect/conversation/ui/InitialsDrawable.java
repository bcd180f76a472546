/*
 * Draws one string in white light sans-serif, centered horizontally and vertically in the bounds.
 * Alpha and color filter changes are passed to the text paint.
 */
package es.zalnetor.gconnect.conversation.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Drawable that draws a text centered in its bounds
 */
public final class InitialsDrawable
  extends Drawable
{
  private final String text;
  private final Paint textPaint;
  
  public InitialsDrawable(String text, float textSize)
  {
    this.text = text;
    textPaint = new Paint();
    // -1 is opaque white as an ARGB int.
    textPaint.setColor(-1);
    textPaint.setTextSize(textSize);
    textPaint.setAntiAlias(true);
    textPaint.setStyle(Paint.Style.FILL);
    textPaint.setTypeface(Typeface.create("sans-serif-light", 0));
    textPaint.setTextAlign(Paint.Align.CENTER);
  }
  
  @Override
  public void draw(Canvas canvas)
  {
    Rect bounds = getBounds();
    // Ascent is negative and descent positive, so subtracting half their sum centers the glyphs on
    // centerY: with ascent -30 and descent 8 the baseline is centerY + 11.
    canvas.drawText(text, bounds.centerX(), bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2.0F, textPaint);
  }
  
  @Override
  public int getOpacity()
  {
    return -3;
  }
  
  @Override
  public void setAlpha(int alpha)
  {
    textPaint.setAlpha(alpha);
  }
  
  @Override
  public void setColorFilter(ColorFilter colorFilter)
  {
    textPaint.setColorFilter(colorFilter);
  }
}
