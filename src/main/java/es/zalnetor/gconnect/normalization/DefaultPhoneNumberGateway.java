/*
 * Implements PhoneNumberGateway by passing each call to one libphonenumber PhoneNumberUtil, with
 * null handling added in a few places so callers get a value instead of an exception. formatNumber
 * turns a null number or a null result into an empty string, parseWithRegion logs parse failures
 * and returns null, and the two validity checks return false for null. The other methods pass
 * their arguments straight to the library.
 */
package es.zalnetor.gconnect.normalization;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import es.zalnetor.gconnect.util.AppLog;

public final class DefaultPhoneNumberGateway implements PhoneNumberGateway {

    /**
     * The tag uses the interface's simple name, so log lines read "PhoneNumberGateway" rather than
     * the name of this class.
     */
    private static final String TAG = PhoneNumberGateway.class.getSimpleName();
    private final PhoneNumberUtil phoneUtil;

    public DefaultPhoneNumberGateway() {
        // PhoneNumberUtil.getInstance returns the library's shared instance, so every gateway
        // built this way uses the same metadata.
        this(PhoneNumberUtil.getInstance());
    }

    public DefaultPhoneNumberGateway(PhoneNumberUtil phoneUtil) {
        this.phoneUtil = phoneUtil;
    }


    @Override
    public final String formatNumber(Phonenumber.PhoneNumber phoneNumber, PhoneNumberUtil.PhoneNumberFormat format) {
        if (phoneNumber == null) {
            return "";
        }

        String formatted = phoneUtil.format(phoneNumber, format);
        if (formatted == null) {
            formatted = "";
        }
        return formatted;
    }

    @Override
    public final Phonenumber.PhoneNumber parseWithRegion(String phoneNumber, String region) {
        Phonenumber.PhoneNumber parsed = null;
        try {
            // parseAndKeepRawInput also records the original string in the result. A
            // NumberParseException leaves parsed null, and callers must handle that.
            parsed = phoneUtil.parseAndKeepRawInput(phoneNumber, region);
        } catch (NumberParseException e) {
            AppLog.logException(TAG, String.format("error parsing number: %s with region: %s", phoneNumber, region), e);
        }
        return parsed;
    }

    @Override
    public final boolean isValid(Phonenumber.PhoneNumber phoneNumber) {
        // Null gives false, so a failed parseWithRegion result can be passed in directly.
        return phoneNumber != null && phoneUtil.isValidNumber(phoneNumber);
    }

    @Override
    public final boolean isValidForRegion(Phonenumber.PhoneNumber phoneNumber, String region) {
        return phoneNumber != null && phoneUtil.isValidNumberForRegion(phoneNumber, region);
    }

    @Override
    public final String getNationalNumber(Phonenumber.PhoneNumber phoneNumber) {
        return phoneUtil.getNationalSignificantNumber(phoneNumber);
    }

    @Override
    public final PhoneNumberUtil.PhoneNumberType getNumberType(Phonenumber.PhoneNumber phoneNumber) {
        return phoneUtil.getNumberType(phoneNumber);
    }

    @Override
    public final String regionForCountryCode(int countryCode) {
        return phoneUtil.getRegionCodeForCountryCode(countryCode);
    }

    @Override
    public final String getRegionCode(Phonenumber.PhoneNumber phoneNumber) {
        return phoneUtil.getRegionCodeForNumber(phoneNumber);
    }

    @Override
    public final int getCountryCode(String region) {
        return phoneUtil.getCountryCodeForRegion(region);
    }

    @Override
    public final Phonenumber.PhoneNumber getExampleNumber(String region) {
        return phoneUtil.getExampleNumber(region);
    }
}
