package es.zalnetor.gconnect.storage.migration.task;

import android.content.SharedPreferences;

import es.zalnetor.gconnect.storage.migration.MigrationStep;
import es.zalnetor.gconnect.storage.migration.writer.PreferenceMigrator;

import java.util.Collections;
import java.util.Map;

/**
 * Migrates the values of the main {@link SharedPreferences} to another
 * {@link SharedPreferences}.
 *
 */
public final class PreferencesMigration implements MigrationStep {
    final private SharedPreferences defaultPreferences;
    final private SharedPreferences migratedPreferences;
    final private PreferenceMigrator writer;

    /**
     * Initializes the migration by passing the main and target
     * {@link SharedPreferences}
     * @param defaultPreferences Specifies the preferences to migrate from
     * @param migratedPreferences Specifies the preferences to write to
     */
    public PreferencesMigration(SharedPreferences defaultPreferences,
                                SharedPreferences migratedPreferences) {
        this.defaultPreferences = defaultPreferences;
        this.migratedPreferences = migratedPreferences;
        writer = new PreferenceMigrator(migratedPreferences);
    }

    @Override
    public final void apply() {
        // All values must be read before the clears below, since they empty the source.
        final Map<String,?> preferencesData = Collections.unmodifiableMap(defaultPreferences.getAll());
        defaultPreferences.edit().clear().apply();
        // The target is emptied too, so it ends up holding only keys copied from the source.
        migratedPreferences.edit().clear().apply();

        // Values of types no writer accepts, such as string sets, are logged and lost.
        for (String key : preferencesData.keySet()) {
            writer.write(key, preferencesData.get(key));
        }
    }
}
