/*
 * Turns CDC calling on through the preference store when the legacy 3G call flag is set. The step
 * never turns CDC calling off.
 */
package es.zalnetor.gconnect.storage.migration.task;

import android.content.SharedPreferences;

import es.zalnetor.gconnect.media.audio.AudioController;
import es.zalnetor.gconnect.storage.migration.MigrationStep;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

/**
 * Enables 3g/etc calling when the old preference is set
 *
 */
public final class ThreeGCallMigration implements MigrationStep {
    final private SharedPreferences preferences;
    final private PreferenceStore preferenceStore;
    final private AudioController audioController;

    public ThreeGCallMigration(
            SharedPreferences preferences,
            PreferenceStore preferenceStore,
            AudioController audioController) {
        this.preferences = preferences;
        this.preferenceStore = preferenceStore;
        this.audioController = audioController;
    }

    @Override
    public final void apply() {
        // An absent or false flag leaves the current CDC setting untouched. The legacy key is not
        // removed, so the step gives the same result if run again.
        final boolean is3gCallEnabled = preferences.getBoolean("is_3g_call_enabled", false);
        if (is3gCallEnabled) {
            preferenceStore.setCdcCallEnabled(true);
        }
    }
}
