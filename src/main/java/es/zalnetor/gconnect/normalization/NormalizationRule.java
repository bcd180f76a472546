/*
 * Holds one rewrite rule made of two compiled patterns, an output template and a carrier value.
 * When both full-string matches succeed, applyRule returns the template with the captured groups
 * and the carrier filled in. Otherwise it returns the phone number unchanged.
 */
package es.zalnetor.gconnect.normalization;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rewrites a phone number when both the owner number and the phone number match the rule's patterns.
 */
final class NormalizationRule {
    private final Pattern ownerPattern;
    private final Pattern numberPattern;
    private final String output;
    private String defaultCarrier;

    public NormalizationRule(String adaptPattern, String modifyPattern, String adaptReplace, String defaultCarrier) {
        ownerPattern = Pattern.compile(adaptPattern);
        numberPattern = Pattern.compile(modifyPattern);
        output = adaptReplace;
        this.defaultCarrier = defaultCarrier;
    }

    public final String applyRule(String ownerNumber, String phoneNumber) {
        Matcher numberMatcher = numberPattern.matcher(phoneNumber);
        Matcher adaptMatcher = ownerPattern.matcher(ownerNumber);
        if (adaptMatcher.matches() && numberMatcher.matches()) {
            String result = output;
            // Owner groups replace "$1", "$2" and so on, then number groups replace "#1", "#2".
            // Example: owner "34911222333" against "(34)\d+", number "0612345678" against "0(\d+)"
            // and output "+$1#1" give "+34612345678".
            result = substituteGroups(adaptMatcher, "$", result);
            result = substituteGroups(numberMatcher, "#", result);
            result = result.replace("default_carrier", defaultCarrier);
            return result;
        } else {
            return phoneNumber;
        }
    }

    private static String substituteGroups(Matcher matcher, String prefix, String text) {
        for (int grp = 1; grp <= matcher.groupCount(); grp++) {
            String group = matcher.group(grp);
            // A group that took no part in the match yields null, so it is replaced with an empty
            // string.
            if (group == null) {
                group = "";
            }
            text = text.replace(prefix + grp, group);
        }
        return text;
    }

    public final void setDefaultCarrier(String defaultCarrier) {
        // Null becomes empty, so the replace in applyRule gets a non-null replacement after this
        // call.
        this.defaultCarrier = defaultCarrier == null ? "" : defaultCarrier;
    }
}
