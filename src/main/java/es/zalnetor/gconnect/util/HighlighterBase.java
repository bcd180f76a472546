/*
 * Base for TextView highlighters. highlight passes the view's text and the query through the
 * subclass's normalize, lets buildSpannable place spans on the original text, and sets the result
 * back on the view.
 */
package es.zalnetor.gconnect.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public abstract class HighlighterBase {
    /**
     * Marks "no color span"; any other value is treated as a color resource id.
     */
    protected static final int NO_COLOR = -1;

    protected final boolean bold;
    protected final int highlightColor;

  public HighlighterBase(Context context, int color, boolean bold) {
    highlightColor = color == NO_COLOR ? NO_COLOR : ContextCompat.getColor(context, color);
    this.bold = bold;
  }

  abstract protected String normalize(String string);

  protected Spannable buildSpannable(String textInputString, String normalizedText, String normalizedQuery) {
    // Returns a plain copy of the text with no spans; subclasses call this first and then add
    // their own spans.
    return Spannable.Factory.getInstance().newSpannable(textInputString);
  }


  protected final ForegroundColorSpan createColorSpan() {
    return new ForegroundColorSpan(highlightColor);
  }

  public void highlight(TextView target, String query) {
    query = query == null ? "" : query;
    // toString drops existing spans, so each call starts from bare text and earlier highlights are
    // removed.
    String textInputString = target.getText().toString();
    Spannable highlightingQueryBuilder = buildSpannable(textInputString, normalize(textInputString), normalize(query));
    target.setText(highlightingQueryBuilder);
  }

}
