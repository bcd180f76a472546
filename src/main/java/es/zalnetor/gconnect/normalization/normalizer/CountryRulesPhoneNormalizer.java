/*
 * Normalizes numbers under per-country rules. The gateway parses each number for the profile line
 * country. A number shorter than the account's national number by exactly the area-prefix length
 * gets that prefix, and the result passes through NormalizationRules. normalizeLocal and
 * normalizeInternational pair IDD-dialable text with E.164 digits. normalizeFromDefault and
 * normalizeWithoutCountry give a national form for six listed regions and an IDD-prefixed
 * international form otherwise. Per-country short-number patterns keep special numbers from being
 * parsed, and in lite mode the store's flag strips the country dialing code from the
 * normalizeLocal and normalizeFromDefault results.
 */
package es.zalnetor.gconnect.normalization.normalizer;

import android.text.TextUtils;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import es.zalnetor.gconnect.normalization.NormalizationRules;
import es.zalnetor.gconnect.normalization.NumberRegionPair;
import es.zalnetor.gconnect.normalization.PhoneNumberGateway;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;
import es.zalnetor.gconnect.util.DeviceUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class CountryRulesPhoneNormalizer extends BasePhoneNormalizer {


    private static final String TAG = CountryRulesPhoneNormalizer.class.getSimpleName();

    /**
     * Maps a region code to its international dialing prefix; regions with no entry fall back to
     * "00".
     */
    private static final Map<String, String> countryIddMap = new HashMap<String, String>();

    private final NormalizationRules formatter;
    private final UserProfileStore preferences;

    public CountryRulesPhoneNormalizer(PhoneNumberGateway gateway,
                                       NormalizationRules formatter,
                                       UserProfileStore preferences) {
        super(gateway);
        this.formatter = formatter;
        this.preferences = preferences;
        // Colombia gets 009 here, and every other region gets 00 from getCountryIddPrefix. The map
        // is static, so each construction writes the same entry again.
        countryIddMap.put("CO", "009");
    }

    @Override
    public NumberRegionPair normalizeLocal(String address, String countryCode, String profileLineCountry) {
        NumberRegionPair local = normalizeLocalNumber(address, countryCode, profileLineCountry);
        if (preferences.isLite())
            local = stripCountryPrefix(local, profileLineCountry);
        return local;
    }

    @Override
    public NumberRegionPair normalizeInternational(String address, String countryCode, String profileLineCountry) {
        // Same as normalizeLocal, without lite-mode stripping.
        return normalizeLocalNumber(address, countryCode, profileLineCountry);
    }

    @Override
    public NumberRegionPair normalizeFromDefault(String address, String countryCode, String profileLineCountry) {
        NumberRegionPair fromRegion = normalizeForRegion(address, countryCode, profileLineCountry);
        if (preferences.isLite())
            fromRegion = stripCountryPrefix(fromRegion, profileLineCountry);
        return fromRegion;
    }

    @Override
    public NumberRegionPair normalizeWithoutCountry(String address, String countryCode, String profileLineCountry) {
        return normalizeForRegion(address, countryCode, profileLineCountry);
    }

    @Override
    public String getNationalPrefix(String address, String profileLineCountry) {
        // The profile line country's example number is used, and a region without one gives "".
        // substring(1) drops the leading '+' of the E.164 form.
        String countryCode = profileLineCountry.toUpperCase(Locale.ROOT);
        Phonenumber.PhoneNumber profileNumber = gateway.getExampleNumber(countryCode);
        return profileNumber == null ?
                "" :
                getNationalNumber(address,
                        gateway.formatNumber(profileNumber, PhoneNumberUtil.PhoneNumberFormat.E164)
                                .substring(1),
                        countryCode);
    }

    @Override
    public String toInternational(String address, String profileLineCountry, String countryCode) {
        String formattedNumber = address;
        // SIP addresses, empty input, a missing country code and special short numbers come back
        // unchanged.
        if (!TextUtils.isEmpty(address) && !DeviceUtils.isSipAddress(address)
                && !TextUtils.isEmpty(countryCode)
                && !isSpecialShortNumber(stripInvalidKeepPlus(address), countryCode)) {

            // The raw address, not a stripped one, gets the '+', so its leading digits are read as
            // a country code. A number whose country maps back to countryCode is formatted
            // nationally, and others internationally.
            String plusAddress = String.format("%s%s", "+", address);
            Phonenumber.PhoneNumber phonenumber = gateway.parseWithRegion(plusAddress, countryCode);
            if (gateway.isValid(phonenumber)) {
                String countryRegion = gateway.regionForCountryCode(phonenumber.getCountryCode());

                if (countryRegion.equals(countryCode)) {
                    formattedNumber = formatNational(phonenumber);
                } else {
                    formattedNumber = gateway.formatNumber(phonenumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
                }
            }
        }
        return formattedNumber;
    }

    protected String formatNational(Phonenumber.PhoneNumber number) {
        return gateway.formatNumber(number, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
    }


    private NumberRegionPair normalizeForRegion(String number, String phoneNumber, String region) {
        String regionName = region.toUpperCase(Locale.ROOT);

        // doFix is true here, so a number invalid for the region may be tried again as carrying a
        // country code.
        Phonenumber.PhoneNumber addressNumber = parseForRegion(number, phoneNumber, regionName, true);
        String local = null;

        if (addressNumber != null && gateway.isValid(addressNumber)) {


            // For PE, CO, ES, CR, PA and MX numbers of that same region, the national format with
            // separators removed is used, and CO and MX then pass through the rules.
            if (gateway.getRegionCode(addressNumber).equals(regionName)
                    && ("PE".equals(regionName) || "CO".equals(regionName) || "ES".equals(regionName)
                    || "CR".equals(regionName) || "PA".equals(regionName) || "MX".equals(regionName))) {
                local = stripInvalid(gateway.formatNumber(addressNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL));
                if ("CO".equals(regionName) || "MX".equals(regionName)) {
                    local = formatWithRules(local, phoneNumber, regionName);
                }
            } else {
                // Any other number is dialed as the region IDD followed by the E.164 form without its
                // first character.
                String idd = getCountryIddPrefix(regionName);
                // With region CO and a number whose E.164 form is "+34911234567", the result is
                // "00934911234567".
                String dialableNumber = new StringBuilder()
                        .append(idd == null ? "" : idd)
                        .append(gateway.formatNumber(addressNumber, PhoneNumberUtil.PhoneNumberFormat.E164)
                                .substring(1)).toString();
                local = dialableNumber;
            }
            // An extension is appended after '#', e.g. "…#12".
            if (addressNumber.hasExtension()) {
                local += "#" + addressNumber.getExtension();
            }
        }

        // If no valid number comes out, the address is returned as both values.
        NumberRegionPair globalPair = new NumberRegionPair(number, number);
        return local != null ? new NumberRegionPair(local, number) : globalPair;
    }


    private NumberRegionPair normalizeLocalNumber(String number, String phoneNumber, String region) {
        String regionName = region.toUpperCase(Locale.ROOT);
        // The dialable text has its leading '+' replaced by the IDD. An empty national result
        // falls back to the pair (address, dialable).
        String dialable = toDialableForRegion(number, regionName);
        String localNumber = getNationalNumber(number, phoneNumber, regionName);

        NumberRegionPair globalPair = new NumberRegionPair(number, dialable);
        return !localNumber.equals("") ? new NumberRegionPair(dialable, localNumber) : globalPair;
    }

    private String getNationalNumber(String number, String phoneNumber, String region) {
        // doFix is false, so the digits are parsed as given. The E.164 form loses its '+' and
        // passes through the rules, and any extension is appended after '#'.
        Phonenumber.PhoneNumber addressNumber = parseForRegion(number, phoneNumber, region, false);
        String natPrefix = gateway.formatNumber(addressNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
        String localNumber = "";

        if (addressNumber != null && !natPrefix.isEmpty()) {
            localNumber = natPrefix.substring(1);
            localNumber = formatWithRules(localNumber, phoneNumber, region);
            if (addressNumber.hasExtension()) {
                localNumber += "#" + addressNumber.getExtension();
            }
        }
        return localNumber;
    }


    // Replaces a leading plus with the region's international dialing prefix
    protected static String toDialableForRegion(String number, String regionCode) {
        // For CO, "+34 911" becomes "00934911", and for other regions "0034911". Trimming first
        // lets a '+' after leading spaces still be replaced.
        number = number.trim();
        String dialed = getCountryIddPrefix(regionCode);
        return stripInvalid((dialed != null) ? number.replaceFirst("^\\+", dialed) : number);
    }

    /*
     * Parses the number for the region, completing it with the account number's area prefix when
     * it is that much shorter than the account's national number. Returns null when the number is
     * not valid.
     */
    private Phonenumber.PhoneNumber parseForRegion(String number, String phoneNumber, String region, boolean doFix) {
        // The account number must parse, otherwise nothing is returned.
        Phonenumber.PhoneNumber account = gateway.parseWithRegion(phoneNumber, region);
        if (account == null) {
            return null;
        }

        String cleanedPhoneNumber = stripInvalidKeepPlus(number);
        if (isSpecialShortNumber(cleanedPhoneNumber, region)) {
            return null;
        }

        String sanitizedNumber;

        // With doFix, a number invalid in the region is tried again with '+' in front. When that
        // is valid, its E.164 text replaces the digits.
        if (doFix) {
            cleanedPhoneNumber = stripInvalid(cleanedPhoneNumber);
            Phonenumber.PhoneNumber addressNumber = gateway.parseWithRegion(cleanedPhoneNumber, region);
            if (addressNumber == null) {
                return null;
            } else if (!gateway.isValid(addressNumber)) {
                Phonenumber.PhoneNumber plusAddressNumber = gateway.parseWithRegion("+" + cleanedPhoneNumber, region);
                if (gateway.isValid(plusAddressNumber)) {
                    cleanedPhoneNumber = gateway.formatNumber(plusAddressNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
                }
            }
            sanitizedNumber = cleanedPhoneNumber;
        } else {
            Phonenumber.PhoneNumber addressNumber = gateway.parseWithRegion(cleanedPhoneNumber, region);
            if (addressNumber == null) {
                return null;
            } else {
                sanitizedNumber = cleanedPhoneNumber;
            }
        }
        // formatted is the rules-adjusted text that may get the region prefix below.
        String formatted = formatWithRules(sanitizedNumber, phoneNumber, region);
        String accountNationalNumber = gateway.getNationalNumber(account);
        // Format the account number without its extension
        Phonenumber.PhoneNumber fixedAddressNumberExample;
        // clearExtension() is called on a copy, so the account number itself is left as it is.
        if (account.hasExtension()) {
            fixedAddressNumberExample = new Phonenumber.PhoneNumber();
            fixedAddressNumberExample.mergeFrom(account);
            fixedAddressNumberExample.clearExtension();
        } else {
            fixedAddressNumberExample = account;
        }
        // Splitting on non-digits turns "+34 91 123 45 67" into ["", "34", "91", "123", "45",
        // "67"]. Index 0 is the empty piece before '+', index 1 the country code and index 2 the
        // first national group.
        String accountNumber = gateway.formatNumber(fixedAddressNumberExample, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);

        String regionPrefix = null;
        String[] accountParts = nonDigitPattern.split(accountNumber);
        if (accountParts.length > 3) {


            PhoneNumberUtil.PhoneNumberType numberType = gateway.getNumberType(account);
            int accountCountryCode = account.getCountryCode();
            String accountRegion = gateway.regionForCountryCode(accountCountryCode);

            // For an AR account of type MOBILE or FIXED_LINE_OR_MOBILE, parts 2 and 3 are joined;
            // otherwise only part 2 is used.
            if (accountRegion.equals("AR")
                    && (numberType == PhoneNumberUtil.PhoneNumberType.FIXED_LINE_OR_MOBILE || numberType == PhoneNumberUtil.PhoneNumberType.MOBILE)) {
                regionPrefix = accountParts[2] + accountParts[3];
            } else {
                regionPrefix = accountParts[2];
            }
        }

        if (regionPrefix != null && !regionPrefix.isEmpty()) {
            int fixLength = formatted.length();
            int accountNationalNumberLength = accountNationalNumber.length();
            int regionPrefixLength = regionPrefix.length();

            // The prefix is added only when the length fits exactly. With a national number of 10
            // characters and a 2-digit prefix, an 8-character number gets the prefix in front.
            boolean needsFixing = (fixLength - (accountNationalNumberLength - regionPrefixLength)) == 0;

            if (needsFixing) {
                formatted = regionPrefix + formatted;
            }
        }
        // The final text is parsed again, and an invalid result becomes null.
        Phonenumber.PhoneNumber addressNumber = gateway.parseWithRegion(formatted, region);

        if (!gateway.isValid(addressNumber)) {
            addressNumber = null;
        }
        return addressNumber;
    }

    /**
     * Returns "00" for any region without an entry, including null.
     */
    private static String getCountryIddPrefix(String countryCode) {
       if (countryIddMap.containsKey(countryCode)) {
			return countryIddMap.get(countryCode);
		} else {
			return "00";
		}
	}
    
    /**
     * The rules receive region, account number and then the number, which is not the order of this
     * method's parameters.
     */
    private String formatWithRules(String number, String phoneNumber, String region) {
        return formatter.normalize(region, phoneNumber, number);
    }

    private static final Pattern nonDigitPattern = Pattern.compile("\\D+");
    /**
     * Anything starting with '*' is special in every region.
     */
    private static final Pattern starPattern = Pattern.compile("^\\*.*");
    /**
     * For GB, digit strings not starting with 0, 7 or 44 are special; the empty string also
     * matches.
     */
    private static final Pattern gbPattern = Pattern.compile("^(?!(?:0|7|44))\\d*$");
    /**
     * For AR: 0, then 6 or 8, then 8–9 more digits (e.g. "0800123456"), or 1–5 digits.
     */
    private static final Pattern arPattern = Pattern.compile("^(?:0[68]\\d{8,9}|\\d{1,5})$");
    /**
     * For PE: up to seven digits, 19 or 0[1-9] followed by any digits, or '*' or '#' codes.
     */
    private static final Pattern pePattern = Pattern.compile("^(?:\\d{1,7}|19\\d*|0[1-9]\\d*|(?:\\*|#)\\d*)$");
    /**
     * For CO: 5–6 digits, 018 or 019 with nine more digits, '*' or '#' codes, or 00 followed by 4,
     * 5 or 7.
     */
    private static final Pattern coPattern = Pattern.compile("^(?:\\d{5,6}|01[89]\\d{9}|(?:\\*|#)\\d*|00(?:[457]\\d*))$");
    private static final Pattern crPattern = Pattern.compile("^(?:\\d{1,7}|[01]{1}\\d{7}|800\\d{1,6}|800\\d{8,}|90\\d{1,7}|90\\d{9,})$");
    private static final Pattern mxPattern = Pattern.compile("^(?:800\\d{1,6}|800\\d{8,}|\\d{7,8})$");
    private static final Pattern paPattern = Pattern.compile("^(?:\\d{0,6}|\\d{9,}|[012345789]\\d{7}|[16]\\d{6})$");

    // Outside CR and MX, a number that is valid as an international one is never a special short number
    private boolean isSpecialShortNumber(String addressNumber, String regionCode) {


        boolean validPrefix = false;
        if (!"CR".equals(regionCode) && !"MX".equals(regionCode)) {
            // GB is only the parse region here; the added '+' makes the leading digits decide the
            // country.
            String toCheck = addressNumber.startsWith("+") ? addressNumber : "+" + addressNumber;
            Phonenumber.PhoneNumber number = gateway.parseWithRegion(toCheck, "GB");
            validPrefix = number != null && gateway.isValid(number);
        }
        if (validPrefix) {
            return false;
        }


        // Each regional pattern applies only when regionCode equals that region, while
        // '*'-prefixed input matches in any region.
        return starPattern.matcher(addressNumber).matches()
                || ("GB".equals(regionCode) && gbPattern.matcher(addressNumber).matches())
                || ("AR".equals(regionCode) && arPattern.matcher(addressNumber).matches())
                || ("PE".equals(regionCode) && pePattern.matcher(addressNumber).matches())
                || ("CO".equals(regionCode) && coPattern.matcher(addressNumber).matches())
                || ("CR".equals(regionCode) && crPattern.matcher(addressNumber).matches())
                || ("MX".equals(regionCode) && mxPattern.matcher(addressNumber).matches())
                || ("PA".equals(regionCode) && paPattern.matcher(addressNumber).matches());
    }


}
