package es.zalnetor.gconnect.bootstrap.country;

import android.content.Context;
import android.text.TextUtils;

import com.google.inject.Inject;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.bootstrap.LocaleManager;
import es.zalnetor.gconnect.normalization.PhoneNormalizer;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Offers the list of all supported countries, and calling codes for each
 * country.
 *
 * e.g.:
 * Spain  +34
 * Brazil +55
 */
public final class CountryPicker {

    private final PreferenceStore preferences;
    private final PhoneNormalizer phoneNormalizer;
    private final CountryFlagMapper flagMapper;
    private final LocaleManager localeSource;
    private final EnvironmentStore environmentStore;
    private final String[] supportedCountries;

    private CountryOption selectedCountry;

    /**
     * The supported country list is read from resources once, at construction.
     */
    @Inject
    public CountryPicker(Context context,
                         PreferenceStore preferences,
                         PhoneNormalizer phoneNormalizer,
                         CountryFlagMapper flagMapper,
                         LocaleManager localeSource,
                         EnvironmentStore environmentStore) {
        this.preferences = preferences;
        this.phoneNormalizer = phoneNormalizer;
        this.flagMapper = flagMapper;
        this.localeSource = localeSource;
        this.environmentStore = environmentStore;
        this.supportedCountries = context.getResources().getStringArray(R.array.supported_countries);
    }

    /**
     * Returns a list with all the supported countries.
     *
     * If a default country is stored in the preferences, that country will be selected.
     * Otherwise, the country matching the current locale will be selected.
     *
     * If no country has been selected, the first one of the sorted list will be selected.
     *
     * @return a new list with all the country options, non-null
     */
    public final synchronized List<CountryOption> getCountryOptions() {
        List<CountryOption> countries = new ArrayList<>();
        selectedCountry = null;

        Locale currentLocale = localeSource.getLocale();
        // The getCountryCode value is used as the default country code. Empty or "ZZ" falls back to
        // the locale's getCountryCode, lowercased.
        String defaultCountryIso = preferences.getCountryCode();

        if (TextUtils.isEmpty(defaultCountryIso) || defaultCountryIso.equals("ZZ")) {
            defaultCountryIso = localeSource.getCountryCode().toLowerCase(currentLocale);
        }

        List<String> selectedCountries = environmentStore.getSelectedCountries();
        // Null means no environment is selected, so every supported country is offered.
        if (selectedCountries == null) {
            selectedCountries = Arrays.asList(supportedCountries);
        }

        for (String code : selectedCountries) {
            Locale currentLocale1 = localeSource.getLocale();
            // Localized in the current locale, e.g. "ES" under a Spanish locale gives "España".
            String displayName = new Locale(currentLocale1.getLanguage(), code).getDisplayCountry(currentLocale1);
            
        	int callingCode = phoneNormalizer.countryCodeOf(code);
            String displayCallingCode;

            // A calling code of 0 is shown as an empty string; 34 becomes "+34".
            if (callingCode == 0) {
                displayCallingCode = "";
            } else {
                displayCallingCode = String.format(currentLocale1, "+%s", String.valueOf(callingCode));
            }

            int flagResId = flagMapper.getFlagResId(code.toLowerCase(currentLocale1));
            CountryOption option = new CountryOption(code, displayCallingCode, displayName, flagResId);
            countries.add(option);

            // The match ignores case. selectedCountry is cleared at the start of each call and is
            // set here only when a code matches.
            if (defaultCountryIso.equalsIgnoreCase(code)) {
                selectedCountry = option;
            }
        }

        // Sort before the fallback so that the default is the alphabetically first country.
        Collections.sort(countries);

        if (selectedCountry == null) {
            // With an empty country list, get(0) throws IndexOutOfBoundsException.
            selectedCountry = countries.get(0);
        }

        return countries;
    }

    /**
     * Synchronized with getCountryOptions, so the selection is read only after a full pass.
     */
    public final synchronized CountryOption getSelectedCountry() {
        return selectedCountry;
    }    
}
