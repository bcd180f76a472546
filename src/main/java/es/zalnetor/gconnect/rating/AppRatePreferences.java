/*
 * Stores the two values that decide whether the rate prompt may appear, a show flag and the time
 * of the last reminder, in the injected user SharedPreferences. Writes use apply(), so they are
 * saved asynchronously.
 */
package es.zalnetor.gconnect.rating;

import android.content.SharedPreferences;

import es.zalnetor.gconnect.storage.preferences.UserPreferences;

import javax.inject.Inject;

/**
 * Preferences used by the App Rate feature.
 */
public class AppRatePreferences {
    private final SharedPreferences preferences;

    @Inject
    public AppRatePreferences(@UserPreferences SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Defaults to true, so the prompt is allowed until something stores false.
     */
    public boolean shouldShowAppRate() {
        return this.preferences.getBoolean("must_show_app_rate", true);
    }

    public void setShouldShowAppRate(final boolean rate) {
        preferences.edit().putBoolean("must_show_app_rate", rate).apply();
    }

    /**
     * clear() removes every key in this preferences file, not only the two used here.
     */
    public void reset() {
        preferences.edit().clear().apply();
    }

    public void recordReminder() {
        preferences.edit().putLong("app_rate_last_reminder", System.currentTimeMillis()).apply();
    }

    /**
     * 0 means no reminder was recorded, and that passes the interval check in AppRater.shouldShow.
     */
    public long getLastReminder() {
        return preferences.getLong("app_rate_last_reminder", 0L);
    }
}
