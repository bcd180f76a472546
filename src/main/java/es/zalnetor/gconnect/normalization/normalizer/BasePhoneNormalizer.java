/*
 * Shared base for the normalizers. It holds the PhoneNumberGateway that subclasses query, and it
 * provides regex helpers that keep only digits, '*', '#' and, if asked, '+'. It gives empty or
 * null defaults for setDefaultRegion, isShortForm and fixMobileNumber. toNationalFormat passes the
 * subclass's toInternational result to a gateway parse, and falls back to that text when the parse
 * is not a valid number of known type.
 */
package es.zalnetor.gconnect.normalization.normalizer;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import es.zalnetor.gconnect.normalization.NumberRegionPair;
import es.zalnetor.gconnect.normalization.PhoneNumberGateway;

import java.util.Locale;
import java.util.regex.Pattern;

public abstract class BasePhoneNormalizer implements PhoneNormalizer {

    /**
     * Both patterns match every character outside the dialable set, so replaceAll removes them:
     * "+34 (91) 123-45" becomes "+349112345" with the plus pattern and "349112345" without it.
     */
    private static final Pattern invalidCharsPlusPattern = Pattern.compile("[^\\d\\*\\+#]");
    private static final Pattern invalidCharsPattern = Pattern.compile("[^\\d\\*#]");

    protected final PhoneNumberGateway gateway;

    public BasePhoneNormalizer(PhoneNumberGateway gateway) {
        this.gateway = gateway;
    }

    protected static String stripInvalidKeepPlus(String number) {
        return invalidCharsPlusPattern.matcher(number).replaceAll("");
    }

    protected static String stripInvalid(String number) {
        return invalidCharsPattern.matcher(number).replaceAll("");
    }

    @Override
    public void setDefaultRegion(String regionCode) {

    }

    @Override
    public boolean isShortForm(String number1, String number2, boolean sipDomain) {
        return false;
    }

    @Override
    public String fixMobileNumber(String s, String region) {
        return null;
    }

    @Override
    public String cleanDialable(String number) {
        return stripInvalid(number);
    }

    @Override
    public String toNationalFormat(String number, String countryCode, String normalizedNumber) {
        String numberWithPrefix = toInternational(number, countryCode, normalizedNumber);
        // The third argument serves as the parse region here. The national form is used only when
        // the gateway finds the number valid and of a type other than UNKNOWN.
        Phonenumber.PhoneNumber phoneNumber = gateway.parseWithRegion(numberWithPrefix, normalizedNumber);
        if (gateway.isValid(phoneNumber) && !PhoneNumberUtil.PhoneNumberType.UNKNOWN.equals(gateway.getNumberType(phoneNumber))) {
            return gateway.formatNumber(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
        } else {
            return numberWithPrefix;
        }
    }

    // Drops the dialing code of the given country when the pair's value starts with it
    protected final NumberRegionPair stripCountryPrefix(NumberRegionPair pair, String countryCode) {
        // The region field, not the first value, is tested. With a dialing code of 34, a region
        // "34911" gives the pair ("911", "34911").
        String numberRegion = pair.getRegion();
        String prefix = String.valueOf(gateway.getCountryCode(countryCode.toUpperCase(Locale.ROOT)));

        if (numberRegion.startsWith(prefix)) {
            String number = numberRegion.substring(prefix.length());
            pair = new NumberRegionPair(number, pair.getRegion());
        }
        return pair;
    }
}
