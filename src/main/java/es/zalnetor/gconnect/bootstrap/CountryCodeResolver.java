/*
 * Finds the Operator for the user's country by trying three sources in turn: the country code
 * cached in preferences, the operator reported by the SIM reader, and the country of the device
 * locale. A code from the cache or from the locale is turned into an Operator through the registry
 * lookup. The SIM path returns the reader's Operator directly.
 */
package es.zalnetor.gconnect.bootstrap;

import android.content.Context;
import android.text.TextUtils;

import es.zalnetor.gconnect.networking.sim.SimInfoReader;
import es.zalnetor.gconnect.networking.sim.operator.Operator;
import es.zalnetor.gconnect.networking.sim.operator.OperatorRegistry;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

public class CountryCodeResolver {

    private static final String TAG = CountryCodeResolver.class.getName();

    private final Context context;
    private final SimInfoReader networkCountryProvider;
    private final PreferenceStore preferences;
    private final OperatorRegistry countryCodeLookup;

    @Inject
    public CountryCodeResolver(Context context, SimInfoReader networkCountryProvider, PreferenceStore preferences,
                               OperatorRegistry countryCodeLookup) {
        this.context = context;
        this.networkCountryProvider = networkCountryProvider;
        this.preferences = preferences;
        this.countryCodeLookup = countryCodeLookup;
    }


    public Operator resolveCountry() {

        // A non-empty cached code wins; the SIM is not consulted at all in that case.
        String countryCode = preferences.getCountryCode();
        Operator operator;
        if (!TextUtils.isEmpty(countryCode)) {
            AppLog.logDebug(TAG, "Country code set from cache is " + countryCode);
            operator = countryCodeLookup.findByIsoCode(countryCode);

        } else {
            operator = networkCountryProvider.findOperator();
            // Any ISO code other than "ZZ" from the SIM is accepted directly; "ZZ" sends the
            // lookup to the device locale.
            if (!operator.getIsoCode().equals("ZZ")) {
                AppLog.logDebug(TAG, "Country code set from SIM is " + operator.getIsoCode());
            } else {
                // Example: there is no cached code, the SIM gives "ZZ" and the locale is es_ES, so
                // findByIsoCode("ES") runs. The locale country is not written back to preferences.
                countryCode = context.getResources().getConfiguration().locale.getCountry();
                AppLog.logInfo(TAG, "No Country code found, returning device local Country code: " + countryCode);
                operator = countryCodeLookup.findByIsoCode(countryCode);
            }
        }

        return operator;
    }
}
