/*
 * Keeps the app's country and locale in step. getCountryCode asks CountryCodeResolver for the
 * country. setCountry stores the country, reacts to a change, and applies a Locale built from a
 * supported language and that country to the default locale and the app resources. refreshLocale
 * chains the two so the resolved country is applied again.
 */
package es.zalnetor.gconnect.bootstrap;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.analytics.Analytics;
import es.zalnetor.gconnect.analytics.attributes.CountryAttribute;
import es.zalnetor.gconnect.api.TokenProvider;
import es.zalnetor.gconnect.bootstrap.resources.BootstrapUpdateTask;
import es.zalnetor.gconnect.executors.TaskRunner;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.gconnect.util.DeviceUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import roboguice.inject.InjectResource;

public final class LocaleManagerImpl implements LocaleManager {

    private static final String TAG = LocaleManagerImpl.class.getName();
    private final Context context;
    private final CountryCodeResolver countryResolver;
    private final PreferenceStore preferences;
    private final TaskRunner taskExecutor;
    private final BootstrapUpdateTask localeSync;
    private final Analytics analyticsTracker;
    /**
     * Filled by RoboGuice resource injection rather than by the constructor; its first entry is
     * the fallback language.
     */
    @InjectResource(R.array.supported_languages) private String[] supportedLanguages;

    @Inject
    public LocaleManagerImpl(Context context, PreferenceStore preferences, CountryCodeResolver countryResolver, TaskRunner taskExecutor,
                             BootstrapUpdateTask localeSync, Analytics analyticsTracker) {
        this.context = context;
        this.preferences = preferences;
        this.countryResolver = countryResolver;
        this.taskExecutor = taskExecutor;
        this.localeSync = localeSync;
        this.analyticsTracker = analyticsTracker;
    }

    @Override
    public final String getCountryCode() {
        // Upper-casing with ROOT avoids results that depend on the locale, such as the Turkish
        // dotless i.
        return countryResolver.resolveCountry().getIsoCode().toUpperCase(Locale.ROOT);
    }

    @Override
    public final void setCountry(String countryCode) {
        String currentLanguage = Locale.getDefault().getLanguage();

        List<String> supportedLanguagesList = Arrays.asList(supportedLanguages);
        // Example: a default language of "fr" that is not in the list is replaced by the first
        // supported entry.
        if (!supportedLanguagesList.contains(currentLanguage)) {
            currentLanguage = supportedLanguagesList.get(0);
        }

        AppLog.logWithArgs(TAG, "update Locale", countryCode, currentLanguage);

        // The side effects run only on a real change, compared case-insensitively: "es" after "ES"
        // stores nothing, resets no token and queues no update task.
        if (!preferences.getCountryCode().equalsIgnoreCase(countryCode)) {
            preferences.setCountryCode(countryCode);
            if (!DeviceUtils.isNullOrEmpty(countryCode)) {
                analyticsTracker.trackAttribute(new CountryAttribute(countryCode));
            }
            TokenProvider.getInstance().resetToken();
            taskExecutor.execute(localeSync, null);
        }

        // The locale is applied on every call, whether or not the country changed.
        // updateConfiguration pushes it into this context's resources so later resource lookups
        // use it.
        Locale myLocale = new Locale(currentLanguage, countryCode);
        Locale.setDefault(myLocale);
        Configuration config = context.getResources().getConfiguration();
        config.locale = myLocale;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        context.getResources().updateConfiguration(config, dm);
    }

    @Override
    public final void refreshLocale() {
        setCountry(getCountryCode());
    }

    @Override
    public final Locale getLocale() {
        return context.getResources().getConfiguration().locale;
    }
}
