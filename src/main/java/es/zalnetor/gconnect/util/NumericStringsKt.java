package es.zalnetor.gconnect.util;

/**
 * Utility file about strings related to their numeric representation.
 */
public final class NumericStringsKt {

    /**
     * Returns false at the first non-digit. Character.isDigit also accepts non-ASCII digits.
     */
    public static final boolean isDigitsOnly(CharSequence text) {
        c.a.j chars = c.i.o.e(text);
        while (chars.hasNext()) {
            if (!Character.isDigit(chars.b())) {
                return false;
            }
        }
        return true;
    }
}
