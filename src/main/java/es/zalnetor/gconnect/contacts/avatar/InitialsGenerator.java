package es.zalnetor.gconnect.contacts.avatar;

import android.text.TextUtils;

import es.zalnetor.gconnect.util.StringHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class computes the contact initials using its name. It will try to use the first letters of
 * first name and surname converting to upper case.
 */
public final class InitialsGenerator {

    private Pattern initialPattern = Pattern.compile("((^| )[A-Za-z])");
    private final StringHelper normalizer;

    public InitialsGenerator() {
        this.normalizer = new StringHelper();
    }

    /**
     * @return initials of name or empty string if name does not contain any initial.
     */
    public final String getInitials(final String name) {
        String result = "";
        if (!TextUtils.isEmpty(name)) {
            String normalized = this.normalizer.removeDiacritics(name);
            // Keeps only the first two words, e.g. "Ana Maria Lopez" becomes "Ana Maria". A name
            // with one space needs a second space to match, so it stays unchanged.
            String firstPlacesRemoved = normalized.replaceFirst(" (.*?) .*", " $1");
            // The first character must be an ASCII letter; otherwise the result stays empty.
            Matcher matcher = this.initialPattern.matcher(firstPlacesRemoved.substring(0, 1));
            boolean onlyInitialWhiteSpaces = !matcher.find() || TextUtils.isEmpty(matcher.group().trim());
            if (!onlyInitialWhiteSpaces) {
                matcher = this.initialPattern.matcher(firstPlacesRemoved);
                // Each word starting with an ASCII letter adds its letter, e.g. "Ana Maria" gives
                // "AM".
                while (matcher.find()) {
                    result += (matcher.group().trim());
                }
                result = result.toUpperCase();
            }
        }
        return result;
    }

}
