/*
 * Converts the legacy boolean on-net flag into an OnNetMode value and stores it through the
 * preference store.
 */
package es.zalnetor.gconnect.storage.migration.task;

import android.content.SharedPreferences;

import es.zalnetor.gconnect.model.OnNetMode;
import es.zalnetor.gconnect.storage.migration.MigrationStep;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

public final class OnNetModeMigration implements MigrationStep {
    final private SharedPreferences preferences;
    final private PreferenceStore preferenceStore;

    public OnNetModeMigration(SharedPreferences preferences,
                              PreferenceStore preferenceStore) {
        this.preferences = preferences;
        this.preferenceStore = preferenceStore;
    }

    @Override
    public final void apply()  {
        // A missing key reads as false, so OnNetMode.from(false) is stored in that case. The
        // legacy key itself is left in place.
        final boolean onNetAllowed = preferences.getBoolean("on_net_allowed", false);
        preferenceStore.setNetMode(OnNetMode.from(onNetAllowed));
    }
}
