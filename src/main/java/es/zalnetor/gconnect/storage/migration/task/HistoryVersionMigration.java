package es.zalnetor.gconnect.storage.migration.task;

import android.content.SharedPreferences;

import es.zalnetor.gconnect.storage.migration.MigrationStep;

import javax.inject.Inject;

/**
 * Rewrites the stored history version as a string
 *
 */
public final class HistoryVersionMigration implements MigrationStep {
    final private SharedPreferences preferences;

    @Inject
    public HistoryVersionMigration(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * getInt throws ClassCastException if the key already holds a string, so this step must run
     * only once.
     */
    @Override
    public final void apply() {

        /*
         * The history version was previously stored as an int
         */
        final int lastKnownVersion = preferences.getInt("history_version", 0);
        preferences.edit().remove("history_version").apply();

        // A missing key reads as 0 and is stored as "0"; a stored 3 becomes "3".
        preferences.edit().putString("history_version", String.valueOf(lastKnownVersion)).apply();
    }
}
