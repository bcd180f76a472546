package es.zalnetor.gconnect.storage.migration.task;

import android.content.SharedPreferences;

import es.zalnetor.gconnect.storage.migration.MigrationStep;

/**
 * Migrates the country ISO code from the genericly named "main" shared
 * preference to an explicit and dedicated shared preferences. This is done
 * through {@link #apply() reading out} the previous value and
 * {@link #apply() writing} it freshly and
 * {@link java.lang.String String-typed} to the destination preference.
 *
 */
public final class CountryCodeMigration implements MigrationStep {
    final private SharedPreferences oldPreferences;
    final private SharedPreferences newPreferences;

    public CountryCodeMigration(
            SharedPreferences oldPreferences,
            SharedPreferences newPreferences) {
        this.oldPreferences = oldPreferences;
        this.newPreferences = newPreferences;
    }

    @Override
    public final void apply()  {
        // A missing code is migrated as an empty string, so the new preferences always get the
        // key.
        String previousCountryIsoCode = oldPreferences.getString("countryIsoCode", "");

        // getString above throws ClassCastException if the old key holds a non-string value.
        oldPreferences.edit().remove("countryIsoCode").apply();
        newPreferences.edit().putString("countryIsoCode", previousCountryIsoCode).apply();
    }
}
