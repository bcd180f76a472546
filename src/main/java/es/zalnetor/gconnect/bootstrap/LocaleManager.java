package es.zalnetor.gconnect.bootstrap;

import java.util.Locale;

public interface LocaleManager {

    String getLanguage2();

    /**
     * Implementations treat the argument as a country code.
     */
    void setLanguage(String lang2);

    void refreshLocale();

    Locale getLocale();
}
