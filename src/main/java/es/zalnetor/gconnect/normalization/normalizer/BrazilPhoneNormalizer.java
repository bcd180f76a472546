/*
 * Applies Brazilian rules to contact addresses, with the gateway always parsing under "BR". Each
 * normalize path first strips the address and returns numbers that match shortNumberPattern
 * without parsing them. Longer numbers are parsed: Brazilian ones are rewritten with a 0 trunk
 * prefix in place of +55, and foreign ones get 00 in place of '+'. normalizeFull completes 8–9
 * digit numbers with the profile's area code and handles IDD and trunk prefixes, while
 * buildForDefaultRegion reads numbers as already carrying a country code. The value set through
 * setDefaultRegion and the store's lite flag decide which code is inserted and whether the country
 * prefix is stripped.
 */
package es.zalnetor.gconnect.normalization.normalizer;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import es.zalnetor.gconnect.normalization.NumberRegionPair;
import es.zalnetor.gconnect.normalization.PhoneNumberGateway;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;
import es.zalnetor.gconnect.util.AppLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BrazilPhoneNormalizer extends BasePhoneNormalizer {

    private static final String TAG = BrazilPhoneNormalizer.class.getSimpleName();

    /**
     * Captures the digits in the leading parentheses: "(11) 91234-5678" gives "11". Text that does
     * not start with '(' yields no match.
     */
    private static final Pattern areaCodePattern = Pattern.compile("\\((\\d+)\\).+");
    /**
     * Counts as short and is never parsed: "190" matches through \d{1,5}, "*123" through the
     * symbol branch, and "08001234567" through 0[8-9]00 followed by seven digits.
     */
    private static final Pattern shortNumberPattern = Pattern.compile("^(?:9090\\d{8,9}|90\\d{2}[1-9]{2}\\d{8,9}|\\d{1,5}|0[8-9]00\\d{7}|[3-4]00\\d{5}|[#\\*\\+]\\d{1,6})$");

    /**
     * Stripped 8–9 digit numbers with no area code: landlines start with 2–6 and mobiles with 8–9,
     * e.g. "912345678".
     */
    private static final Pattern landlinePattern = Pattern.compile("^[2-6]\\d{7,8}$");
    private static final Pattern mobilePattern = Pattern.compile("^[8-9]\\d{7,8}$");

    /**
     * Prefix tests that decide whether normalizeFull tries trunk conversion: 00 followed by
     * digits, a single 0 followed by a non-zero, or '+' with at least seven digits.
     */
    private static final Pattern iddPrefixPattern = Pattern.compile("^00\\d+");
    private static final Pattern trunkZeroPattern = Pattern.compile("^0[^0]\\d+");
    private static final Pattern plusPattern = Pattern.compile("^\\+\\d{7,}");
    /**
     * Splits off one or two leading zeros so that applyAreaCode can insert a code between them.
     * The greedy 0{1,2} takes "00" when it is present.
     */
    private static final Pattern leadingZerosPattern = Pattern.compile("^(0{1,2})(\\d+)");

    private static final Pattern shortPlusPattern = Pattern.compile("^[#\\*\\+]\\d{1,6}$");

    /**
     * Matches 00, any two-digit pairs other than 55, then 55 and 10–11 national digits.
     * "00215511912345678" gives group 1 "21" and group 2 "11912345678"; if several pairs repeat,
     * group 1 keeps only the last one.
     */
    private static final Pattern brIddPattern = Pattern.compile("^00((?!55)\\d\\d)*55(\\d{10,11})");
    /**
     * fixMobileNumber drops the captured-around 9, so "5511912345678" becomes "551112345678".
     */
    private static final Pattern mobileNinthDigitPattern = Pattern.compile("^(55\\d{2})9(\\d{8})$");

    /**
     * Empty until setDefaultRegion is called. It is the code that applyAreaCode inserts, so an
     * empty value means nothing is inserted.
     */
    private String defaultRegion = "";
    private final UserProfileStore preferences;

    public BrazilPhoneNormalizer(PhoneNumberGateway phoneNumberGateway,
                                 UserProfileStore preferences) {
        super(phoneNumberGateway);
        this.preferences = preferences;
    }

    @Override
    public void setDefaultRegion(String regionCode) {
        // Null is stored as "" so that the isEmpty check in applyAreaCode never sees null.
        defaultRegion = regionCode == null ? "" : regionCode;
    }

    @Override
    public NumberRegionPair normalizeLocal(String address, String countryCode, String profileLineCountry) {
        // Inside normalizeFull, countryCode is parsed as the profile number, and defaultRegion is
        // the code that applyAreaCode inserts.
        NumberRegionPair local = normalizeFull(address, countryCode, defaultRegion);

        // In lite mode, the profile line country's dialing code is removed from the region side of
        // the result.
        if (preferences.isLite()) {
            local = stripCountryPrefix(local, profileLineCountry);
        }
        return local;
    }

    @Override
    public NumberRegionPair normalizeInternational(String address, String countryCode, String profileLineCountry) {
        // Takes the same path as normalizeLocal, but with no code to insert and no lite stripping.
        return normalizeFull(address, countryCode, "");
    }

    @Override
    public NumberRegionPair normalizeFromDefault(String address, String countryCode, String profileLineCountry) {
        NumberRegionPair fromRegion = buildForDefaultRegion(address, defaultRegion);

        if (preferences.isLite()) {
            fromRegion = stripCountryPrefix(fromRegion, profileLineCountry);
        }
        return fromRegion;
    }

    @Override
    public NumberRegionPair normalizeWithoutCountry(String address, String countryCode, String profileLineCountry) {
        return buildForDefaultRegion(address, "");
    }

    @Override
    public String getNationalPrefix(String address, String profileLineCountry) {
        // Short numbers, and numbers not valid for BR, give "". Otherwise the result is the E.164
        // form without '+': if "11912345678" parses as valid for BR, the result is
        // "5511912345678".
        String cleanedAddress = stripInvalid(address);
        String nationalPrefix;
        if (shortNumberPattern.matcher(cleanedAddress).matches()) {
            nationalPrefix = "";
        } else {
            Phonenumber.PhoneNumber number = parseBr(cleanedAddress);
            boolean validForBr = gateway.isValidForRegion(number, "BR");
            nationalPrefix = !validForBr ? "" : formatNational(number);
        }
        return nationalPrefix;
    }

    @Override
    public String toInternational(String address, String profileLineCountry, String countryCode) {
        String formattedNumber = address;
        // The '+' is kept while stripping, so short codes like "+123" still match
        // shortNumberPattern and come back as the untouched address.
        String cleanedAddress = stripInvalidKeepPlus(address);

        if (!shortNumberPattern.matcher(cleanedAddress).matches()) {
            // First the digits are read as carrying a country code. If that is invalid, only a
            // leading 00 is turned into '+' and the rest parses with BR as default region; a
            // second failure returns the address as given.
            String plusAddress = String.format("%s%s", "+", cleanedAddress);
            Phonenumber.PhoneNumber value = parseBr(plusAddress);

            if (!gateway.isValid(value)) {
                value = parseBr(cleanedAddress.replaceFirst("^00", "+"));
                if (!gateway.isValid(value)) {
                    return address;
                }
            }

            // Brazilian numbers come back in national format and all others in international
            // format.
            if (gateway.isValidForRegion(value, "BR")) {
                formattedNumber = gateway.formatNumber(value, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
            } else {
                formattedNumber = gateway.formatNumber(value, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
            }
        }
        return formattedNumber;
    }

    @Override
    public String cleanDialable(String number) {
        String result = stripInvalidKeepPlus(number);
        // Short codes such as #123, *123 or +123 are returned as they are
        if (shortPlusPattern.matcher(result).matches()) {
            return result;
        } else {
            // Any other number also loses its '+' through the base stripInvalid.
            return super.cleanDialable(number);
        }
    }

    @Override
    public boolean isShortForm(String number1, String addressRegionCode, boolean fromSipDomain) {
        // Numbers matching shortNumberPattern return false before any parsing.
        String cleanedAddress = stripInvalidKeepPlus(number1);
        if (shortNumberPattern.matcher(cleanedAddress).matches()) {
            return false;
        }

        String addressPlus;
        // From a SIP domain the digits are taken as carrying a country code. Otherwise an IDD call
        // to 55 is first turned into a trunk-prefixed national number.
        if (fromSipDomain) {
            addressPlus = "+" + cleanedAddress;
        } else {
            addressPlus = convertTrunkPrefix(cleanedAddress);
        }

        // The second argument is parsed as the profile's own number, whose area code is compared
        // below.
        Phonenumber.PhoneNumber profileNumber = parseBr(addressRegionCode);
        Phonenumber.PhoneNumber number = parseBr(addressPlus);

        if (number == null) return false;
        // Numbers dialed with an IDD, or parsed with a carrier code, are not short form.
        if (hasIddOrExtension(number)) return false;

        // When no country code was found in the text, a leading 00 is tried again as '+'.
        if (Phonenumber.PhoneNumber.CountryCodeSource.FROM_DEFAULT_COUNTRY == number.getCountryCodeSource()) {
            number = parseBr(addressPlus.replaceFirst("^(00)", "+"));
        }
        if (number == null || !gateway.isValid(number)) {
            return false;
        }

        boolean isShort;
        // For Brazil the result is true only when both area codes are known, they differ, and
        // there is no carrier code: profile area 11 with contact area 21 gives true. For other
        // countries only the carrier code decides.
        if (number.getCountryCode() == 55) {
            String profileCode = getAreaCode(profileNumber);
            String contactCode = getAreaCode(number);

            isShort = gateway.isValidForRegion(number, "BR")
                    && !profileCode.isEmpty()
                    && !contactCode.isEmpty()
                    && !profileCode.equals(contactCode)
                    && TextUtils.isEmpty(number.getPreferredDomesticCarrierCode());
        } else {
            isShort = TextUtils.isEmpty(number.getPreferredDomesticCarrierCode());
        }
        return isShort;
    }

    // Turns an international number dialed towards 55 into a trunk-prefixed national one
    private static String convertTrunkPrefix(String addressNumberStripped) {
        // "00215511912345678" returns "02111912345678": the last pair before 55 stays after the
        // new 0, and 55 is dropped. With no pairs, "005511912345678" gives "011912345678".
        Matcher brIddMatcher = brIddPattern.matcher(addressNumberStripped);
        if (brIddMatcher.matches()) {
            String brIddPrefix = brIddMatcher.group(1);
            return "0" + (brIddPrefix != null ? brIddPrefix : "") + brIddMatcher.group(2);
        } else {
            return addressNumberStripped;
        }
    }

    @Override
    public String fixMobileNumber(String number, String countryCode) {
        // Input that does not match gives null rather than the input.
        Matcher mobileNinthDigit = mobileNinthDigitPattern.matcher(number);
        if (mobileNinthDigit.matches()) {
            return mobileNinthDigit.replaceAll("$1$2");
        }
        return null;
    }

    private NumberRegionPair buildForDefaultRegion(String address, String countryCode) {
        // Short numbers keep their stripped form as the first value. Everything else is read with
        // '+' in front, so its leading digits are taken as a country code.
        String cleanAddress = stripInvalidKeepPlus(address);
        NumberRegionPair defaultRegionPair;

        if (shortNumberPattern.matcher(cleanAddress).matches()) {
            defaultRegionPair = new NumberRegionPair(cleanAddress, address);
        } else {
            String plusNumber = "+" + cleanAddress;
            Phonenumber.PhoneNumber addressWithCode = parseBr(plusNumber);

            // An unparsable number still yields a pair, with the '+' form as its first value.
            if (addressWithCode == null) {
                defaultRegionPair = new NumberRegionPair(plusNumber, address);
            } else {
                // toDialFormat gives a 0-prefixed national form for BR numbers and a 00 form
                // otherwise. applyAreaCode then inserts the countryCode argument after those
                // zeros.
                String dialable = toDialFormat(addressWithCode, plusNumber);
                Pair<Phonenumber.PhoneNumber, String> numberAndDialable = applyAreaCode(countryCode, addressWithCode, dialable);
                String local = numberAndDialable.second;

                defaultRegionPair = new NumberRegionPair(local, address);
            }
        }
        return defaultRegionPair;
    }

    private NumberRegionPair normalizeFull(String address, String profileNumber, String countryCode) {
        String addressNumberStripped = stripInvalidKeepPlus(address);

        NumberRegionPair fullNormalized;
        if (shortNumberPattern.matcher(addressNumberStripped).matches()) {
            // Short numbers keep the original address first and the stripped digits second.
            fullNormalized = new NumberRegionPair(address, addressNumberStripped);
        } else {
            Phonenumber.PhoneNumber profilePhoneNumber = parseBr(profileNumber);
            // An 8–9 digit number with no prefix takes the profile's area code. With area "11",
            // "912345678" is parsed as "11912345678", and the pair holds the bare digits and the
            // E.164 text without '+'.
            boolean needsAreaCode = landlinePattern.matcher(addressNumberStripped).matches() ||
                    mobilePattern.matcher(addressNumberStripped).matches();

            if (needsAreaCode) {
                String profileAreaCode = getAreaCode(profilePhoneNumber);
                Phonenumber.PhoneNumber contactPhoneNumber = parseBr(profileAreaCode + addressNumberStripped);

                if (contactPhoneNumber != null) {
                    String formatted = formatNational(contactPhoneNumber);
                    return new NumberRegionPair(addressNumberStripped, formatted);
                }
            }

            // Trunk conversion is tried for 00-, 0- and '+'-prefixed numbers. Testing "0" plus the
            // number also admits numbers whose first character is not 0 and whose remaining
            // characters are digits.
            boolean tryConvertTrunkPrefix = iddPrefixPattern.matcher(addressNumberStripped).matches()
                    || trunkZeroPattern.matcher(addressNumberStripped).matches()
                    || trunkZeroPattern.matcher("0" + addressNumberStripped).matches()
                    || plusPattern.matcher(addressNumberStripped).matches();

            if (!needsAreaCode && tryConvertTrunkPrefix) {
                addressNumberStripped = convertTrunkPrefix(addressNumberStripped);
                Phonenumber.PhoneNumber contactPhoneNumber = parseBr(addressNumberStripped);
                if (contactPhoneNumber != null) {

                    // A number parsed as having a country code without '+' gets one, so the +55
                    // and '+' rewrites in toDialFormat apply.
                    if (contactPhoneNumber.getCountryCodeSource() == Phonenumber.PhoneNumber.CountryCodeSource.FROM_NUMBER_WITHOUT_PLUS_SIGN) {
                        addressNumberStripped = "+" + addressNumberStripped;
                    }
                    // A 00 prefix is read as an international one when that gives another country code
                    if (Phonenumber.PhoneNumber.CountryCodeSource.FROM_DEFAULT_COUNTRY == contactPhoneNumber.getCountryCodeSource()) {
                        String plusNumber = addressNumberStripped.replaceFirst("^(00)", "+");
                        Phonenumber.PhoneNumber addressAsPlus = parseBr(plusNumber);
                        if (addressAsPlus != null && addressAsPlus.getCountryCode() != contactPhoneNumber.getCountryCode()) {
                            addressNumberStripped = plusNumber;
                        }
                        if (addressAsPlus != null) {
                            contactPhoneNumber = addressAsPlus;
                        }
                    }
                    // Rewrites +55 as 0 for BR-valid numbers and '+' as 00 for others, then turns
                    // an IDD call to 55 into trunk form.
                    String numberToCheck = toDialFormat(contactPhoneNumber, addressNumberStripped);

                    numberToCheck = convertTrunkPrefix(numberToCheck);
                    Pair<Phonenumber.PhoneNumber, String> numberAndDialable = new Pair<Phonenumber.PhoneNumber, String>(contactPhoneNumber, numberToCheck);
                    numberToCheck = numberAndDialable.second;
                    Phonenumber.PhoneNumber phoneNumber = numberAndDialable.first;

                    getAreaCode(profilePhoneNumber);
                    getAreaCode(phoneNumber);
                    // Text still lacking a leading 0 is tried with one when that fits
                    // trunkZeroPattern, and the parse of that form replaces the number.
                    String trunkPrefixed = "0" + numberToCheck;
                    if (!numberToCheck.startsWith("0") && trunkZeroPattern.matcher(trunkPrefixed).matches()) {
                        phoneNumber = parseBr(trunkPrefixed);
                        numberToCheck = trunkPrefixed;
                    }
                    // The resulting pair holds the dialable text with the code inserted first, and
                    // the E.164 form without '+' second.
                    Pair<Phonenumber.PhoneNumber, String> numberAndStripped = applyAreaCode(countryCode, phoneNumber, numberToCheck);
                    String stripped = formatNational(numberAndStripped.first);
                    String title = numberAndStripped.second;
                    fullNormalized = new NumberRegionPair(title, stripped);
                    return fullNormalized;
                }
            }
            // Numbers that fit neither path, or whose parse failed, keep the address first and the
            // stripped digits second.
            fullNormalized = new NumberRegionPair(address, addressNumberStripped);
        }
        return fullNormalized;
    }

    private String formatNational(Phonenumber.PhoneNumber number) {
        String natPrefix = gateway.formatNumber(number, PhoneNumberUtil.PhoneNumberFormat.E164);
        // Only a leading '+' is dropped. The rest of the E.164 form is kept.
        return natPrefix.replaceAll("^\\+", "");
    }

    /**
     * A null result from the gateway is logged at debug level and returned as null.
     */
    private Phonenumber.PhoneNumber parseBr(String toCheck) {
        Phonenumber.PhoneNumber number = gateway.parseWithRegion(toCheck, "BR");
        if (number == null) {
            AppLog.logDebug(TAG, String.format("Error parsing %s", toCheck));
            return null;
        } else {
            return number;
        }
    }

    private String toDialFormat(Phonenumber.PhoneNumber addressWithCode, String normalizedNumber) {
        // For a BR-valid number, "+5511912345678" becomes "011912345678"; otherwise "+1…" becomes
        // "001…". The parsed number is used only for the validity check.
        String toCheck = normalizedNumber.replaceFirst("^\\+55", "0");
        boolean validNumber = gateway.isValidForRegion(addressWithCode, "BR");

        return validNumber ? toCheck : normalizedNumber.replaceFirst("^\\+", "00");
    }

    private String getAreaCode(Phonenumber.PhoneNumber number) {
        // Returns "" when the national format has no leading parenthesised part; isShortForm
        // treats "" as unknown.
        String asNumber = gateway.formatNumber(number, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
        Matcher matcher = areaCodePattern.matcher(asNumber);
        return matcher.matches() ? matcher.group(1) : "";
    }

    // Inserts the given code right after the leading zeros of the dialable number
    private Pair<Phonenumber.PhoneNumber, String> applyAreaCode(String normalizedProfileNumber, Phonenumber.PhoneNumber number, String dialableNumber) {
        // Skipped when the code is empty or the number came with an IDD or carrier code. With code
        // "11", "012345678" becomes "01112345678" and is parsed again; text without a leading zero
        // is left as it is.
        if (!normalizedProfileNumber.isEmpty() && !hasIddOrExtension(number)) {
            Matcher matcherToCheck = leadingZerosPattern.matcher(dialableNumber);

            if (matcherToCheck.matches()) {
                dialableNumber = matcherToCheck.group(1) + normalizedProfileNumber + matcherToCheck.group(2);
                number = parseBr(dialableNumber);
            }
        }
        return new Pair<Phonenumber.PhoneNumber, String>(number, dialableNumber);
    }


    private static boolean hasIddOrExtension(Phonenumber.PhoneNumber number) {
        // Also true when the parse recorded a preferred domestic carrier code.
        return Phonenumber.PhoneNumber.CountryCodeSource.FROM_NUMBER_WITH_IDD.equals(number.getCountryCodeSource()) || !number.getPreferredDomesticCarrierCode().isEmpty();
    }
}
