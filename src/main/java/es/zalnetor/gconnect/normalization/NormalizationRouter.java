/*
 * Picks a PhoneNormalizer by region code and forwards each request to it. "BR" and "MX" have
 * dedicated normalizers, and every other key uses the rules-based one. The parse variants,
 * updateRules and formatNational upper-case the region before the lookup. shouldNormalize,
 * normalize, formatE164 and toNationalNumber look up the code as given, so a lower-case code there
 * reaches the rules-based normalizer. getRegionCode and isBrazilMobile combine a normalizer parse
 * with gateway validation to find a number's region.
 */
package es.zalnetor.gconnect.normalization;

import android.text.TextUtils;

import com.google.i18n.phonenumbers.Phonenumber;
import es.zalnetor.gconnect.normalization.normalizer.BrazilPhoneNormalizer;
import es.zalnetor.gconnect.normalization.normalizer.CountryRulesPhoneNormalizer;
import es.zalnetor.gconnect.normalization.normalizer.MexicoPhoneNormalizer;
import es.zalnetor.gconnect.normalization.normalizer.PhoneNormalizer;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Calls the normalizer registered for the given country, or the rules based one otherwise.
 */
public final class NormalizationRouter {
    private PhoneNumberGateway gateway;
    private Map<String, PhoneNormalizer> countryNormalizers;
    private CountryRulesPhoneNormalizer defaultNormalizer;
    /**
     * Matches a 12-character string made of "55", two digits and eight digits. Group 1 is "55"
     * plus the two digits, and group 2 is the eight digits.
     */
    private static final Pattern brazilMobilePattern = Pattern.compile("^(55\\d{2})(\\d{8})$");

    public NormalizationRouter(NormalizationRules rules, PhoneNumberGateway gateway, UserProfileStore profileStore) {
        this.gateway = gateway;
        // All three normalizers share the same gateway and profile store; only the rules-based one
        // and the MX one receive the JSON rules.
        defaultNormalizer = new CountryRulesPhoneNormalizer(gateway, rules, profileStore);
        countryNormalizers = new HashMap<>();
        countryNormalizers.put("BR", new BrazilPhoneNormalizer(gateway, profileStore));
        countryNormalizers.put("MX", new MexicoPhoneNormalizer(gateway, rules, profileStore));
    }

    public final NumberRegionPair parse(String phoneNumber, String countryFrom, String countryTo) {
        // Upper-casing with Locale.ROOT keeps the lookup independent of the device locale. A null
        // countryTo throws here.
        String countryUpper = countryTo.toUpperCase(Locale.ROOT);
        return countryNormalizerFor(countryUpper).normalizeLocal(phoneNumber, countryFrom, countryUpper);
    }

    public final NumberRegionPair parseLoose(String phoneNumber, String countryFrom, String countryTo) {
        String countryUpper = countryTo.toUpperCase(Locale.ROOT);
        return countryNormalizerFor(countryUpper).normalizeInternational(phoneNumber, countryFrom, countryUpper);
    }

    public final NumberRegionPair parseDefault(String phoneNumber, String countryFrom, String countryTo) {
        String countryUpper = countryTo.toUpperCase(Locale.ROOT);
        return countryNormalizerFor(countryUpper).normalizeFromDefault(phoneNumber, countryFrom, countryUpper);
    }

    public final NumberRegionPair parseFormatted(String phoneNumber, String countryFrom, String countryTo) {
        String countryUpper = countryTo.toUpperCase(Locale.ROOT);
        return countryNormalizerFor(countryUpper).normalizeWithoutCountry(phoneNumber, countryFrom, countryUpper);
    }

    public final void updateRules(String country, String defaultCarrier) {
        // The normalizer instance is kept by this router, so the same object receives later calls
        // for that region.
        PhoneNormalizer regionNormalizer = countryNormalizerFor(country.toUpperCase(Locale.ROOT));
        regionNormalizer.setDefaultRegion(defaultCarrier);
    }

    public final String formatNational(String phoneNumber, String countryCode) {
        String countryUpper = countryCode.toUpperCase(Locale.ROOT);
        PhoneNormalizer regionNormalizer = countryNormalizerFor(countryUpper);
        return regionNormalizer.getNationalPrefix(phoneNumber, countryUpper);
    }

    public final String regionForCallingCode(String phoneNumber, String callingCode) {
        // For calling code "34" this parses "+34" with region "ZZ". The value from
        // getRegionCode becomes the normalizer key, and "ZZ" is used when it is empty.
        String number = String.format("%s%s", "+", callingCode);
        // Under region "ZZ", libphonenumber only accepts numbers that start with a plus sign, so
        // the plus is prepended. A parse failure gives null from the gateway and so also falls
        // back to "ZZ".
        Phonenumber.PhoneNumber cc = gateway.parseWithRegion(number, "ZZ");
        String countryCode = cc == null ? null : gateway.getRegionCode(cc);
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = "ZZ";
        }

        PhoneNormalizer regionNormalizer = countryNormalizerFor(countryCode);
        return regionNormalizer.toInternational(phoneNumber, callingCode, countryCode);
    }

    public final int countryCodeOf(String countryCode) {
        // libphonenumber returns 0 for a region it does not know.
        return gateway.getCountryCode(countryCode.toUpperCase(Locale.ROOT));
    }

    public final String getRegionCode(String phoneNumber, String codesim, String stunserver) {
        // The number is first normalized by the normalizer for stunserver, with codesim as the
        // from-country. The result is then parsed under stunserver, and any result the library
        // does not consider valid, including a failed parse, gives "ZZ".
        NumberRegionPair parsed = parse(phoneNumber, codesim, stunserver);
        String nationalNumber = parsed.getNumber();
        Phonenumber.PhoneNumber cc = gateway.parseWithRegion(nationalNumber, stunserver);
        if (!gateway.isValid(cc)) {
            return "ZZ";
        } else {
            return gateway.getRegionCode(cc);
        }
    }

    public final boolean shouldNormalize(String countryCode, String turnServer, String stunServer, boolean calledFromMuted) {
        PhoneNormalizer regionNormalizer = countryNormalizerFor(stunServer);
        return regionNormalizer.isShortForm(countryCode, turnServer, calledFromMuted);
    }
    public final boolean isBrazilMobile(String countryCode, String phoneNumber, String turnservercall) {
        boolean isBrazilMobile = false;
        // The region comes from the first argument, normalized with the second as the from-country
        // and parsed under the third.
        String regionCode = getRegionCode(countryCode, phoneNumber, turnservercall);
        // Example: "551198765432" (12 characters) matches with group 1 "5511" and group 2
        // "98765432", giving "5511998765432". The result is true only if the second argument
        // equals that 13-character string.
        if (regionCode.equals("BR") && countryCode.length() == 12 && phoneNumber.length() == 13) {
            Matcher matcher = brazilMobilePattern.matcher(countryCode);
            if (matcher.matches()) {
                String number = String.format("%s9%s", matcher.group(1), matcher.group(2));
                isBrazilMobile = number.equals(phoneNumber);
            }
        }
        return isBrazilMobile;
    }

    public final String normalize(String phoneNumber, String country) {
        PhoneNormalizer norm = countryNormalizerFor(country);
        return norm.fixMobileNumber(phoneNumber, country);
    }

    public final String formatE164(String phoneNumber, String codesim, String simcountry) {
        PhoneNormalizer norm = countryNormalizerFor(simcountry);
        return norm.toNationalFormat(phoneNumber, codesim, simcountry);
    }

    public final String toNationalNumber(String phoneNumber, String stunCountry) {
        PhoneNormalizer norm = countryNormalizerFor(stunCountry);
        return norm.cleanDialable(phoneNumber);
    }

    public static boolean isBrazil(String stunServer) {
        // Comparison ignores case and accepts null, because the literal is the receiver.
        return "BR".equalsIgnoreCase(stunServer);
    }
    private PhoneNormalizer countryNormalizerFor(String countryCode) {
        // Keys are exactly "BR" and "MX"; any other code, including null, falls back to the
        // rules-based normalizer.
        PhoneNormalizer result = countryNormalizers.get(countryCode);
        if (result == null) {
            result = defaultNormalizer;
        }
        return result;
    }
}
