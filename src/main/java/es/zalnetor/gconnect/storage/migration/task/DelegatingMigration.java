/*
 * Wipes the onboarding history by delegating to clearHistory. It reads no preferences and does the
 * same thing on every run.
 */
package es.zalnetor.gconnect.storage.migration.task;

import es.zalnetor.gconnect.storage.migration.MigrationStep;
import es.zalnetor.gconnect.storage.preferences.OnboardingHistory;

public final class DelegatingMigration implements MigrationStep {
    final private OnboardingHistory history;

    public DelegatingMigration(OnboardingHistory history) {
        this.history = history;
    }

    @Override
    public final void apply()  {
        history.clearHistory();
    }
}
