package es.zalnetor.gconnect.util;

import android.text.TextUtils;

import java.text.Normalizer;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utility class to perform string operations.
 */
public final class StringHelper {

    private static final Pattern DIACRITICS_PATTERN = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
    private static final Pattern WL_LINK_PATTERN = Pattern.compile("(/#)?/wl/[a-zA-Z0-9]+/[0-9]+:[a-zA-Z0-9\\-]+");

    private static final Pattern CODE_PATTERN = Pattern.compile("(\\d{3}-\\d{3})");

    public boolean areEqual(String string1, String string2) {
        // Two null or empty strings are not equal.
        return (!TextUtils.isEmpty(string1) && TextUtils.equals(string1, string2));
    }

    public String removeDiacritics(String input) {
        if (!TextUtils.isEmpty(input)) {
            // NFD splits accented letters into a base letter and combining marks, which the
            // pattern then removes. "é" becomes "e".
            input = Normalizer.normalize(input, Normalizer.Form.NFD);
            input = DIACRITICS_PATTERN.matcher(input).replaceAll("");
        }
        return input;
    }

    /**
     * ["a","b","c"] with ", " and " and " gives "a, b and c". An empty separator joins with a
     * single space. Both separators are used as plain text.
     */
    public String joinStrings(List<String> strings, String separator, String finalSeparator) {
        String joinedString;
        if (TextUtils.isEmpty(separator)) {
            joinedString = TextUtils.join(" ", strings);
        } else if (TextUtils.isEmpty(finalSeparator)){
            joinedString = TextUtils.join(separator, strings);
        } else {
            int last = strings.size() - 1;
            joinedString = last < 1 ? TextUtils.join(separator, strings)
                    : TextUtils.join(separator, strings.subList(0, last)) + finalSeparator + strings.get(last);
        }
        return joinedString;
    }

    public boolean containsWlLink(String text) {
        return !TextUtils.isEmpty(text) && WL_LINK_PATTERN.matcher(text).find();
    }

    /**
     * Returns the first "ddd-ddd" match. "code 123-456" gives "123-456". No match gives "".
     */
    public String extractCode(String text) {
        String code = "";
        if (!TextUtils.isEmpty(text)) {
            Matcher matcher = CODE_PATTERN.matcher(text);
            if (matcher.find()) {
                code = matcher.group();
            }
        }
        return code;
    }
}
