/*
 * Checks each character with Character.isDigit, which also accepts non-ASCII Unicode digits; an
 * empty sequence returns true.
 */
package es.zalnetor.gconnect.util;

import kotlin.collections.CharIterator;
import kotlin.text.StringsKt;

/**
 * Utility file about strings related to their numeric representation.
 */
public final class NumericStringsKt {

    public static final boolean isDigitsOnly(CharSequence text) {
        CharIterator chars = StringsKt.iterator(text);
        while (chars.hasNext()) {
            if (!Character.isDigit(chars.nextChar())) {
                return false;
            }
        }
        return true;
    }
}
