/*
 * Wraps the libphonenumber calls used for normalization, so the router and normalizers depend on
 * this interface; DefaultPhoneNumberGateway implements it over PhoneNumberUtil.
 */
package es.zalnetor.gconnect.normalization;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

public interface PhoneNumberGateway {
    String formatNumber(Phonenumber.PhoneNumber phoneNumber, PhoneNumberUtil.PhoneNumberFormat format);

    int getCountryCode(String value);

    String getRegionCode(Phonenumber.PhoneNumber phoneNumber);

    PhoneNumberUtil.PhoneNumberType getNumberType(Phonenumber.PhoneNumber phoneNumber);

    String getNationalNumber(Phonenumber.PhoneNumber phoneNumber);

    boolean isValid(Phonenumber.PhoneNumber phoneNumber);

    boolean isValidForRegion(Phonenumber.PhoneNumber phoneNumber, String string);

    Phonenumber.PhoneNumber getExampleNumber(String region);

    /**
     * The default implementation returns null instead of throwing when parsing fails.
     */
    Phonenumber.PhoneNumber parseWithRegion(String value, String string);

    String regionForCountryCode(int countryCode);
}
