package es.zalnetor.gconnect.normalization;

import es.zalnetor.regex.i;
import es.zalnetor.regex.k;

/**
 * Phone-number operations used by the normalizers, so a different implementation can be supplied
 * through the constructor.
 */
public interface PhoneNumberGateway {
    String formatNumber(k.a_2 phoneNumber, int format);

    int getCountryCode(String value);

    String getNationalNumber(k.a_2 phoneNumber);

    i.d_2 getNumberType(k.a_2 phoneNumber);

    String getRegionCode(k.a_2 phoneNumber);

    boolean isValid(k.a_2 phoneNumber);

    boolean isValidForRegion(k.a_2 phoneNumber, String string);

    k.a_2 parse(String value);

    k.a_2 parseWithRegion(String value, String string);

    String regionForCountryCode(int countryCode);
}
