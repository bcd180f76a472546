/*
 * Handles the release of a touch on link text. It maps the touch point to a character offset in
 * the TextView's layout and passes the first URLSpan found there to onUrlClicked; other touch
 * actions go to LinkMovementMethod.
 */
package es.zalnetor.gconnect.util;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Reports taps on URL spans to {@link #onUrlClicked(String)}.
 */
public abstract class UrlLinkMovementMethod extends LinkMovementMethod {

  @Override
  public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
    boolean handled = false;
    int action = event.getAction();
    // Every release is consumed, even with no link under it, and never reaches LinkMovementMethod,
    // so the span's own click handler does not run.
    if (action == MotionEvent.ACTION_UP) {
      handled = true;
      int x = (int) event.getX();
      int y = (int) event.getY();

      // Converts view coordinates to layout coordinates by subtracting padding and adding the
      // scroll offset, so a touch on a scrolled view maps to the right line.
      x -= widget.getTotalPaddingLeft();
      y -= widget.getTotalPaddingTop();

      x += widget.getScrollX();
      y += widget.getScrollY();

      Layout layout = widget.getLayout();
      int line = layout.getLineForVertical(y);
      int off = layout.getOffsetForHorizontal(line, x);
      URLSpan[] urlSpans = buffer.getSpans(off, off, URLSpan.class);
      if (urlSpans.length != 0) {
        onUrlClicked(urlSpans[0].getURL());
      }
    } else {
      handled = super.onTouchEvent(widget, buffer, event);
    }
    return handled;
  }

  abstract public void onUrlClicked(String url);
}
