/*
 * When credentials are stored, marks the user as logged in and records the walkthrough as seen for
 * the stored username. With no stored credentials, the step writes nothing.
 */
package es.zalnetor.gconnect.storage.migration.task;

import es.zalnetor.gconnect.storage.migration.MigrationStep;
import es.zalnetor.gconnect.storage.preferences.OnboardingHistory;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

public final class CallSettingsMigration implements MigrationStep {
    final private PreferenceStore preferenceStore;
    final private OnboardingHistory history;

    public CallSettingsMigration(PreferenceStore preferenceStore, OnboardingHistory history) {
        this.preferenceStore = preferenceStore;
        this.history = history;
    }

    @Override
    public final void apply() {
        // Nothing changes unless credentials are stored.
        if (preferenceStore.hasStoredCredentials()) {
            preferenceStore.setLogged(true);
            // Runs after setLogged, keyed by whatever username the store returns at this point.
            history.addWalkthroughSeen(preferenceStore.getUsername());
        }
    }
}
