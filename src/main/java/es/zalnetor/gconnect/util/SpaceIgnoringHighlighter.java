/*
 * Highlights the first match of a query in a TextView while ignoring spaces. Both strings lose
 * their spaces, the match is found in the compacted text, and its positions are mapped back onto
 * the original text by counting the skipped spaces. Matching is case-sensitive, and instances come
 * only from the nested builder.
 */
package es.zalnetor.gconnect.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.style.StyleSpan;

import java.util.ArrayList;
import java.util.List;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

public final class SpaceIgnoringHighlighter extends HighlighterBase {

  private SpaceIgnoringHighlighter(Context context, int color, boolean bold) {
    super(context, color, bold);
  }

  @Override protected String normalize(String s) {
    // Removes only the space character; tabs and other whitespace stay and must match exactly.
    return s.replaceAll(" ", "");
  }

  @Override
  protected Spannable buildSpannable(String textInputString, String normalizedText, String normalizedQuery) {
    Spannable spannable = super.buildSpannable(textInputString, normalizedText, normalizedQuery);
    int start = normalizedText.indexOf(normalizedQuery);

    // Space positions in the original text, in increasing order, which the mapping loop below
    // relies on.
    List<Integer> spaces = new ArrayList<>();
    if (textInputString.contains(" ")) {
      for (int i = 0; i < textInputString.length(); i++) {
        if (' ' == textInputString.charAt(i)) {
          spaces.add(i);
        }
      }
    }

    if (start != -1) {
      int end = start + normalizedQuery.length();

      // A space at or before start shifts both ends, and a space inside the match widens only end.
      // Example: text "12 34 56" with query "2 3" gives a compacted start of 1 and end of 3. The
      // space at 2 lies inside the match, so end becomes 4 and "2 3" is spanned; the space at 5
      // lies after it and is ignored.
      for (int j=0; j < spaces.size(); j++) {
        int spacePos = spaces.get(j);
        if (start >= spacePos) {
          start++;
          end++;
        } else {
          if (start < spacePos && end > spacePos) {
            end++;
          }
        }
      }
      // Color and bold are applied independently; if neither is set, the text comes back unstyled.
      if (highlightColor != NO_COLOR) {
        spannable.setSpan(createColorSpan(), start, end, SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      if (bold) {
        spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
    return spannable;
  }

  public static final class SpaceIgnoringHighlighterBuilder {

    private final Context context;
    private int color = NO_COLOR;
    private boolean bold = false;

    public SpaceIgnoringHighlighterBuilder(Context context) {
      this.context = context;
    }

    public SpaceIgnoringHighlighter build() {
      return new SpaceIgnoringHighlighter(context, color, bold);
    }

    public SpaceIgnoringHighlighterBuilder withColor(int color) {
      this.color = color;
      return this;
    }

    public SpaceIgnoringHighlighterBuilder makeBold() {
      this.bold = true;
      return this;
    }
  }

}
