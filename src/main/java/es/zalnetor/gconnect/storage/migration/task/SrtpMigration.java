/*
 * Replaces the boolean is_srtp_enabled key with an integer srtp_mode key in the same preferences.
 */
package es.zalnetor.gconnect.storage.migration.task;

import android.content.SharedPreferences;

import es.zalnetor.gconnect.storage.migration.MigrationStep;

/**
 * Migration of the SRTP value, which will write the corresponding integers
 *
 */
public final class SrtpMigration implements MigrationStep {
    final private SharedPreferences preferences;

    public SrtpMigration(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public final void apply() {
        final boolean srtpEnabled = preferences.getBoolean("is_srtp_enabled", false);
        preferences.edit().remove("is_srtp_enabled").apply();
        // true maps to 1; false, or a key that was never written, maps to 0. As a result,
        // srtp_mode is written on every run.
        final int srtpValue = srtpEnabled ? 1 : 0;
        preferences.edit().putInt("srtp_mode", srtpValue).apply();
    }
}
