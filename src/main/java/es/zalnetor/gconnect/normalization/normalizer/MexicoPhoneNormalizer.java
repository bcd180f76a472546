/*
 * Adds a Mexican shortcut to the rules normalizer. Before delegating, each normalize method checks
 * whether the address matches mexicoNumberPattern, and if so returns 00 plus the digits paired
 * with the digits alone. The local and international paths test the IDD-dialable text, and the
 * other two test the raw address. National formatting drops a leading "01 ", and toInternational
 * adds '+' to results made of 52 and digits.
 */
package es.zalnetor.gconnect.normalization.normalizer;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import es.zalnetor.gconnect.normalization.NormalizationRules;
import es.zalnetor.gconnect.normalization.NumberRegionPair;
import es.zalnetor.gconnect.normalization.PhoneNumberGateway;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MexicoPhoneNormalizer extends CountryRulesPhoneNormalizer {

    /**
     * Optional + or 00, then 52, three digits other than 044 or 045, a non-zero digit and nine
     * more digits. "00521234567890123" gives group 1 "521234567890123".
     */
    private static final Pattern mexicoNumberPattern = Pattern.compile("(?:\\+|00)?(52(?!04[45])\\d{3}[1-9]\\d{9})");
    private static final Pattern mexicoPrefixPattern = Pattern.compile("^52\\d+");

    public MexicoPhoneNormalizer(PhoneNumberGateway gateway,
                                 NormalizationRules formatter,
                                 UserProfileStore preferences) {
        super(gateway, formatter, preferences);
    }

    @Override
    public final NumberRegionPair normalizeInternational(String address, String countryCode, String profileLineCountry) {
        String dialableNumber = toDialableForRegion(address, profileLineCountry);
        Matcher specificPrefixMatcher = mexicoNumberPattern.matcher(dialableNumber);
        return specificPrefixMatcher.matches() ? fromNumber(specificPrefixMatcher.group(1)) :
                super.normalizeInternational(address, countryCode, profileLineCountry);
    }

    @Override
    public final NumberRegionPair normalizeLocal(String address, String countryCode, String profileLineCountry) {
        String dialableNumber = toDialableForRegion(address, profileLineCountry);
        Matcher specificPrefixMatcher = mexicoNumberPattern.matcher(dialableNumber);
        return specificPrefixMatcher.matches() ? fromNumber(specificPrefixMatcher.group(1)) : super.normalizeLocal(address, countryCode, profileLineCountry);
    }

    @Override
    public final NumberRegionPair normalizeWithoutCountry(String address, String countryCode, String profileLineCountry) {
        // The raw address is matched here, so spaces or dashes prevent the shortcut.
        Matcher plusPrefixMatcher = mexicoNumberPattern.matcher(address);
        return plusPrefixMatcher.matches() ? fromNumber(plusPrefixMatcher.group(1)) : super.normalizeWithoutCountry(address, countryCode, profileLineCountry);
    }

    @Override
    public final NumberRegionPair normalizeFromDefault(String address, String countryCode, String profileLineCountry) {
        Matcher plusPrefixMatcher = mexicoNumberPattern.matcher(address);
        return plusPrefixMatcher.matches() ? fromNumber(plusPrefixMatcher.group(1)) : super.normalizeFromDefault(address, countryCode, profileLineCountry);
    }

    private static NumberRegionPair fromNumber(String number) {
        // With "521234567890123" the pair is ("00521234567890123", "521234567890123").
        return new NumberRegionPair("00" + number, number);
    }

    @Override
    protected final String formatNational(Phonenumber.PhoneNumber number) {
        // Removes a leading "01 " from the national format and leaves any other prefix in place.
        return gateway.formatNumber(number, PhoneNumberUtil.PhoneNumberFormat.NATIONAL).replaceFirst("^01 ", "");
    }

    @Override
    public final String toInternational(String address, String profileLineCountry, String countryCode) {
        String number = super.toInternational(address, profileLineCountry, countryCode);

        // A result made only of 52 and digits, e.g. "521234", becomes "+521234"; formatted text
        // with spaces does not match.
        return mexicoPrefixPattern.matcher(number).matches() ? number.replaceFirst("^52", "+52")
                : number;
    }
}
