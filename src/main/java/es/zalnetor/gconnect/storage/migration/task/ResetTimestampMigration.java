/*
 * Overwrites the stored last refresh time with 0L unconditionally. The previous value is neither
 * read nor kept, so running the step again gives the same result.
 */
package es.zalnetor.gconnect.storage.migration.task;

import es.zalnetor.gconnect.storage.migration.MigrationStep;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

/**
 * Resets the sync timestamp
 */
public final class ResetTimestampMigration implements MigrationStep {
    final private PreferenceStore preferenceStore;

    public ResetTimestampMigration(PreferenceStore preferenceStore) {
        this.preferenceStore = preferenceStore;
    }

    @Override
    public final void apply()  {
        preferenceStore.setLastRefreshTime(0L);
    }
}
