/*
 * Converts a window offset in pixels into whole percentages of the default display's size,
 * truncating; for example x 540 on a 1080-pixel-wide screen gives 50, and y 300 on 1920 gives 15.
 */
package es.zalnetor.gconnect.platform.ui.overlay;

import android.graphics.Point;
import android.graphics.PointF;
import android.view.Display;
import android.view.WindowManager;

public final class OverlayPosition {
  public final int xPercent;
  public final int yPercent;
  private final WindowManager windowManager;
  private int screenWidth;
  private int screenHeight;

  public OverlayPosition(PointF position, WindowManager windowManager) {
    this.windowManager = windowManager;
    Display display = this.windowManager.getDefaultDisplay();
    Point point = new Point();
    display.getSize(point);
    this.screenWidth = point.x;
    this.screenHeight = point.y;

    this.xPercent = (int) ((position.x * 100) / screenWidth);
    this.yPercent = (int) ((position.y * 100) / screenHeight);
  }
}
