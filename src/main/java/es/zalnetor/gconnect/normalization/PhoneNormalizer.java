package es.zalnetor.gconnect.normalization;

import android.text.TextUtils;

import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.StringHelper;

import javax.inject.Inject;
import java.util.Locale;

/**
 * Provides useful methods to work with phone numbers and countries.
 */
public class PhoneNormalizer {
    private final PreferenceStore preferences;
    private final NormalizationRouter router;
    private final StringHelper regionMatcher;

    @Inject
    public PhoneNormalizer(PreferenceStore preferences, NormalizationRouter router) {
        this.preferences = preferences;
        this.router = router;
        regionMatcher = new StringHelper();
    }

    /**
     * Parses the phone with the username and country code preferences and formats the result
     * for national usage.
     *
     * @param phoneNumber the phone to check and normalize
     *
     * @return the normalized phone number
     */
    public String normalize(String phoneNumber) {
        String country = preferences.getCountryCode();
        String codesim = preferences.getUsername();
        // Two passes: the router parses the number, then the region part of that result is
        // formatted for national use with the stored country.
        return formatNational(router.parse(phoneNumber, codesim, country).getRegion());
    }

    /**
     * Parses the phone with the default rules for the username and country code preferences.
     *
     * @param phoneNumber the phone to parse
     *
     * @return the region part of the parsed result
     */
    public String toInternational(String phoneNumber) {
        String country = preferences.getCountryCode();
        String codesim = preferences.getUsername();
        return router.parseDefault(phoneNumber, codesim, country).getRegion();
    }

    /**
     * Parses a phone with the username and country code preferences.
     *
     * @param numberAndCountry the phone to parse
     *
     * @return the parsed number and region
     */
    public NumberRegionPair parseNumberDefault(String numberAndCountry) {
        String country = preferences.getCountryCode();
        String codesim = preferences.getUsername();
        return router.parse(numberAndCountry, codesim, country);
    }

    /**
     * Parses a phone with the username and the upper-cased country code preferences.
     *
     * @param numberAndCountry the phone to parse
     *
     * @return the parsed number and region
     */
    public NumberRegionPair parseNumberUpper(String numberAndCountry) {
        String country = preferences.getCountryCode();
        String codesim = preferences.getUsername();
        // The router upper-cases the region again, so this call does not change which normalizer
        // is chosen. An unset country code (null) throws here.
        return router.parseLoose(numberAndCountry, codesim, country.toUpperCase(Locale.ROOT));
    }

    /**
     * Parses a phone with the username and the upper-cased country code preferences,
     * without applying the country.
     *
     * @param numberAndCountry the phone to parse
     *
     * @return the parsed number and region
     */
    public NumberRegionPair parseNumberFormatted(String numberAndCountry) {
        String country = preferences.getCountryCode();
        String codesim = preferences.getUsername();
        return router.parseFormatted(numberAndCountry, codesim, country.toUpperCase(Locale.ROOT));
    }

    /**
     * Parses a phone with the default rules for the username and country code preferences.
     *
     * @param phoneNumber the phone to parse
     *
     * @return the parsed number and region
     */
    public NumberRegionPair parseNumberStrict(String phoneNumber) {
        final String countryCode = preferences.getCountryCode();
        final String countryFrom = preferences.getUsername();
        return router.parseDefault(phoneNumber, countryFrom, countryCode);
    }

    /**
     * Normalizes a phone for the region. It uses only the preferences country code
     *
     * @param phoneNumber   the phone to check and normalize
     *
     * @return the normalized phone number
     */
    public String normalizeWithDefaultRegion(String phoneNumber) {
        String countryCode = preferences.getCountryCode();
        return normalizeWithRegion(phoneNumber, countryCode);
    }

    /**
     * Normalizes a phone for the region, returning the phone unchanged when it can't be normalized.
     *
     * @param phoneNumber   the phone to check and normalize
     * @param countryCode   the code for the parsing region
     *
     * @return the normalized phone number
     */
    public String normalizeWithRegion(String phoneNumber, String countryCode) {
        String normalized = router.formatNational(phoneNumber, countryCode);
        // An empty result means the region normalizer could not handle the number, so the input is
        // returned unchanged.
        return normalized.isEmpty() ? phoneNumber : normalized;
    }

    /**
     * checks if a phone number is a valid one. it uses the country code stored in preferences
     *
     * @return boolean stating if the number might be correct.
     */
    public boolean isValidNumber(String number) {
        String userCountry = preferences.getCountryCode();
        // Only checks that the number can be formatted for the stored country; the gateway's
        // validity check is not used.
        return isPossibleNumber(number, userCountry);
    }

    /**
     * Checks if a phone number might be a valid one.
     *
     * @return boolean stating if the number might be correct.
     */
    public boolean isPossibleNumber(String number, String country) {
        // A null or empty number is never possible. Otherwise the number is possible when the
        // region normalizer returns a non-empty result.
        return !TextUtils.isEmpty(number) && !router.formatNational(number, country).isEmpty();
    }

    /**
     * Formats the number with the normalizer of the region of the username's calling code.
     *
     * @param phoneNumber The phone number to format.
     *
     * @return the phone number in local format
     */
    public String toLocalFormat(String phoneNumber) {
        return router.regionForCallingCode(phoneNumber, preferences.getUsername());
    }

    /**
     * Checks if the given number belongs to the same country as the stored country code.
     */
    public boolean isSameRegion(String phoneNumber) {
        String storedCountry = preferences.getCountryCode();
        String numberCountry = router.getRegionCode(phoneNumber, preferences.getUsername(), storedCountry);
        return regionMatcher.areEqual(storedCountry, numberCountry);
    }

    /**
     * Checks if the given number has a known country that doesn't match the saved country code.
     */
    public boolean isForeignNumber(String phoneNumber) {
        String storedCountry = preferences.getCountryCode();
        String regionCode = router.getRegionCode(phoneNumber, preferences.getUsername(), storedCountry);
        // getRegionCode returns "ZZ" for numbers the gateway finds invalid. Those count as
        // unknown, not foreign, even though isSameRegion is also false for them.
        return !"ZZ".equals(regionCode) && !regionMatcher.areEqual(storedCountry, regionCode);
    }

    /**
     * Returns the calling code for the given region code.
     */
    public int countryCodeOf(String countryCode) {
        return router.countryCodeOf(countryCode);
    }

    /**
     * Formats the given phone number for national usage in the stored country.
     */
    public String formatNational(String phoneNumber) {
        String country = preferences.getCountryCode();
        return router.toNationalNumber(phoneNumber, country);
    }

    /**
     * noop, the cached implementation clears its caches here.
     */
    public void clearCache() {

    }

}
