/*
 * Splits deep-link markup in which bracketed text names the link and parenthesised text carries
 * the key, e.g. "Tap [here](promo) now" gives link text "here", key "promo" and clean text "Tap
 * here now".
 */
package es.zalnetor.gconnect.model;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeepLinkMessageResolver {
    private static final Pattern DEEP_LINK_KEY_PATTERN = Pattern.compile("\\([^()]*\\)");
    private static final Pattern DEEP_LINK_TEXT_PATTERN = Pattern.compile("\\[[^()]*\\]");
    private static final Pattern ANY_BRACKET_PATTERN = Pattern.compile("\\[|\\]|\\(|\\)");
    private static final Pattern PARENTHESIS_PATTERN = Pattern.compile("\\(\\)|\\[|\\]");

    public String getCleanText(String text) {
        // Keys are removed first, so the later pass only needs to strip the square brackets that
        // remain.
        String withoutKeys = removePattern(DEEP_LINK_KEY_PATTERN.matcher(text));
        return removePattern(PARENTHESIS_PATTERN.matcher(withoutKeys));
    }

    public String getLinkText(String text) {
        Matcher matcher = DEEP_LINK_TEXT_PATTERN.matcher(text);
        // Only the first match is used, and every bracket or parenthesis inside it is removed.
        return matcher.find() ? removeBrackets(matcher.group()) : null;
    }

    public String getLinkKey(String text) {
        Matcher matcher = DEEP_LINK_KEY_PATTERN.matcher(text);
        return matcher.find() ? removeBrackets(matcher.group()) : null;
    }

    private String removePattern(Matcher matcher) {
        return matcher.replaceAll("");
    }

    private String removeBrackets(String match) {
        return removePattern(ANY_BRACKET_PATTERN.matcher(match));
    }
}
