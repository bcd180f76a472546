/*
 * Contract for the country normalizers: four normalize modes that each return a NumberRegionPair
 * for an address, plus helpers for cleaning dialable text, national and international display,
 * short-form checks and mobile-number fixes. setDefaultRegion sets state that later calls may use.
 */
package es.zalnetor.gconnect.normalization.normalizer;

import es.zalnetor.gconnect.normalization.NumberRegionPair;

public interface PhoneNormalizer {
    public NumberRegionPair normalizeLocal(String address, String countryCode, String profileLineCountry);

    public NumberRegionPair normalizeInternational(String address, String countryCode, String profileLineCountry);

    public NumberRegionPair normalizeFromDefault(String address, String countryCode, String profileLineCountry);

    public NumberRegionPair normalizeWithoutCountry(String address, String countryCode, String profileLineCountry);

    public String cleanDialable(String address);

    public String getNationalPrefix(String address, String profileLineCountry);

    public String toNationalFormat(String address, String countryCode, String defaultLocale);

    public String toInternational(String address, String profileLineCountry, String countryCode);

    public void setDefaultRegion(String regionCode);

    public boolean isShortForm(String number1, String number2, boolean sipDomain);

    public String fixMobileNumber(String s, String region);
}
