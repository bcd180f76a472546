/*
 * A value is valid when it is non-null, non-empty, not the literal text "null", and all digits.
 * For example, "0420" is valid, while "12a" and "" are not. isInvalid is the negation.
 */
package es.zalnetor.gconnect.util;

/**
 * Utility file about strings and specific use cases.
 */
public final class ValidationKt {

    public static final boolean isInvalid(String value) {
        return !isValid(value);
    }

    public static final boolean isValid(String value) {
        if (value != null) {
            String s = value;
            if (s.length() > 0 && !"null".equals(value)
                    && NumericStringsKt.isDigitsOnly(s)) {
                return true;
            }
        }
        return false;
    }
}
