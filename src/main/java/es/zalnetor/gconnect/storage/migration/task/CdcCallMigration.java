/*
 * Carries the legacy CDC-call flag over by reading it from the given preferences and handing it to
 * the CDC manager.
 */
package es.zalnetor.gconnect.storage.migration.task;

import android.content.SharedPreferences;

import es.zalnetor.gconnect.networking.cdc.CdcManager;
import es.zalnetor.gconnect.storage.migration.MigrationStep;

public final class CdcCallMigration implements MigrationStep {
    final private SharedPreferences preferences;
    final private CdcManager cdcManager;

    public CdcCallMigration(SharedPreferences preferences, CdcManager cdcManager) {
        this.preferences = preferences;
        this.cdcManager = cdcManager;
    }

    @Override
    public final void apply() {
        // An absent key reads as false, so cdcManager.apply is still called, with false, when the
        // key was never written.
        final boolean isCdcEnabled = preferences.getBoolean("is_cdc_call_enabled", false);
        cdcManager.apply(isCdcEnabled);
    }
}
