/*
 * Highlights the first occurrence of a query in a TextView, ignoring case and accents. Both
 * strings are normalized with StringHelper.removeDiacritics and then lowercased. Instances come
 * only from the nested builder, which holds the optional color and bold settings.
 */
package es.zalnetor.gconnect.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

public final class SubstringHighlighter extends HighlighterBase {
    private final StringHelper normalizer = new StringHelper();

  private SubstringHighlighter(Context context, int color, boolean bold) {
    super(context, color, bold);
  }

  @Override protected String normalize(String s) {
    // Offsets found in this normalized form are applied directly to the original text, so a span
    // lines up only where normalization keeps each character in its position.
    return normalizer.removeDiacritics(s).toLowerCase();
  }

  @Override protected Spannable buildSpannable(String textInputString, String normalizedText, String normalizedQuery) {
    Spannable spannable = super.buildSpannable(textInputString, normalizedText, normalizedQuery);
        // An empty query adds no spans instead of matching at position 0. Example: text "Árbol
        // verde" and query "ARBOL" normalize to "arbol verde" and "arbol", giving a span from 0 to
        // 5 that covers "Árbol".
        if (!TextUtils.isEmpty(normalizedQuery) && normalizedText.contains(normalizedQuery)) {
      int start = normalizedText.indexOf(normalizedQuery);
      if (highlightColor != NO_COLOR) {
        spannable.setSpan(createColorSpan(), start, start + normalizedQuery.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      if (bold) {
        spannable.setSpan(new StyleSpan(Typeface.BOLD), start, start + normalizedQuery.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
    return spannable;
  }

  public static final class SubstringHighlighterBuilder {

    private final Context context;
    private int color = NO_COLOR;
    private boolean bold = false;

    public SubstringHighlighterBuilder(Context context) {
      this.context = context;
    }

    public SubstringHighlighter build() {
      return new SubstringHighlighter(context, color, bold);
    }

    public SubstringHighlighterBuilder withColor(int color) {
      this.color = color;
      return this;
    }

    public SubstringHighlighterBuilder makeBold() {
      this.bold = true;
      return this;
    }
  }

}
