package es.zalnetor.gconnect.conversation.composer.legacy.chips;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.MultiAutoCompleteTextView;

/**
 * Tokenizer for phone entries separated by commas or semicolons.
 * Leading spaces of a token are ignored, and a terminated token gets a ", " appended
 * unless it already ends with a separator.
 */
public final class PhoneTokenizer implements MultiAutoCompleteTextView.Tokenizer {

    private char separator = ',';

    @Override
    public final int findTokenStart(CharSequence text, int maxIndex) {
        int index = maxIndex;
        // We're on a token start, return index - 1:
        if (index > 0) {
            char c = text.charAt(index - 1);
            if (c == ',' || c == ';') {
                index--;
            }
        }

        // Find the next token start (tail + 1):
        while (index > 0) {
            char c = text.charAt(index - 1);
            if (c == ',' || c == ';') {
                break;
            }
            index--;
        }

        // Trims leading spaces:
        while (index < maxIndex && text.charAt(index) == ' ') {
            index++;
        }
        return index;
    }

    @Override
    public final int findTokenEnd(CharSequence text, int indexMax) {
        int i = indexMax;
        int length = text.length();
        while (i < length) {
            char c = text.charAt(i);
            if (c == ',' || c == ';') {
                return i;
            }
            i++;
        }
        return length;
    }

    @Override
    public final CharSequence terminateToken(CharSequence text) {
        int end = text.length();
        // Trailing spaces are ignored when looking for an existing separator.
        while (end > 0 && (text.charAt(end - 1)) == ' ') {
            end--;
        }
        if (end > 0) {
            char c = text.charAt(end - 1);
            if (c == ',' || c == ';') {
                return text;
            }
        }
        // For example, "600" becomes "600, ". Spans from the input are copied onto the new text so
        // chip formatting survives.
        String separator = this.separator + " ";
        if (text instanceof Spanned) {
            SpannableString sp = new SpannableString(text + separator);
            TextUtils.copySpansFrom((Spanned) text, 0, text.length(), Object.class, sp, 0);
            return sp;
        }
        return text + separator;
    }
}
