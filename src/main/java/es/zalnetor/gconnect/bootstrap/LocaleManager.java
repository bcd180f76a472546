/*
 * Contract for reading the user's country, changing it, and applying the resulting app locale.
 */
package es.zalnetor.gconnect.bootstrap;

import java.util.Locale;

public interface LocaleManager {

    String getCountryCode();

    void setCountry(String countryCode);

    void refreshLocale();

    Locale getLocale();
}
