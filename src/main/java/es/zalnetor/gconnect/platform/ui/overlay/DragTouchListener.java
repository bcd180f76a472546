/*
 * Drags an overlay window by rewriting its shared LayoutParams x and y from raw screen touch
 * coordinates, while subclasses apply each move in onDrag and react in onDragEnd. A down event
 * snapshots the window offset and touch point, each move adds the finger's travel to that
 * snapshot, and an up event ends the gesture.
 */
package es.zalnetor.gconnect.platform.ui.overlay;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import es.zalnetor.gconnect.util.AppLog;

abstract class DragTouchListener implements View.OnTouchListener {
  private static final String TAG = DragTouchListener.class.getSimpleName();

  private final WindowManager.LayoutParams params;
  protected int initialX;
  protected int initialY;
  protected float touchX;
  protected float touchY;
  protected long downTime;

  DragTouchListener(WindowManager.LayoutParams params) {
    this.params = params;
  }

  @Override public boolean onTouch(View v, MotionEvent event) {
    boolean consumed = true;
    float x = event.getRawX();
    float y = event.getRawY();

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        AppLog.logDebug(TAG, "touch cb: down");
        downTime = System.currentTimeMillis();
        initialX = params.x;
        initialY = params.y;
        touchX = x;
        touchY = y;
        break;
      case MotionEvent.ACTION_UP:
        AppLog.logWithArgs(TAG, "touch cb: up");

        long startTime = downTime;
        downTime = 0;
        float dx = Math.abs(touchX - x);
        float dy = Math.abs(touchY - y);
        // A gesture counts as a drag if it was held at least 100 ms or moved at least 44 px in x
        // plus y; a 60 ms press that moves 10 and 5 px totals 15 px and is ignored.
        boolean drag = (System.currentTimeMillis() - startTime >= 100) || (dx + dy >= 44.F);

        // Only a gesture that was not a short, still tap is reported
        if (drag) {
          onDragEnd();
        }
        break;
      case MotionEvent.ACTION_MOVE:
        AppLog.logWithArgs(TAG, "touch cb: move");
        params.x = initialX + (int) (x - touchX);
        params.y = initialY + (int) (y - touchY);
        AppLog.logDebug(TAG, "move: " + params.x + ", " + params.y);
        onDrag(params);
        break;
      default:
        consumed = false;
        break;
    }
    return consumed;
  }

  abstract void onDragEnd();

  abstract void onDrag(WindowManager.LayoutParams params);
}
