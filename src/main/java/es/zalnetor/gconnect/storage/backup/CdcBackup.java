/*
 * Saves and restores the per-user CDC call setting in the persisted preferences. backup copies the
 * current flag from the PreferenceStore under a user-specific key. restore reads it back, hands it
 * to CdcManager and then removes the key, so a saved value is applied at most once.
 */
package es.zalnetor.gconnect.storage.backup;

import android.content.SharedPreferences;

import es.zalnetor.gconnect.networking.cdc.CdcManager;
import es.zalnetor.gconnect.storage.preferences.PersistedPreferences;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;

import javax.inject.Inject;

public final class CdcBackup extends PreferenceBackup {

    private final CdcManager cdcManager;
    private final UserProfileStore preferenceStore;

    @Inject
    public CdcBackup(@PersistedPreferences SharedPreferences persistedPreferences,
                     PreferenceStore userPreferences,
                     CdcManager cdcManager,
                     UserProfileStore lastPostPaidUserPreferenceStore) {
        super(persistedPreferences, userPreferences);
        this.cdcManager = cdcManager;
        preferenceStore = lastPostPaidUserPreferenceStore;
    }

    @Override
    public final void backup() throws BackupException {
        boolean isCdcCallEnabled = userPreferences.isCdcCallEnabled();
        preferences
                .edit()
                .putBoolean(keyForUser("is_cdc_call_enabled."), isCdcCallEnabled)
                .apply();
    }


    @Override
    public final void restore() throws BackupException {
        // When nothing was saved for this user, the fallback is true for a virtual SIM or lite
        // profile and false otherwise.
        boolean previouslyPostPaidUser = preferenceStore.isVirtualSim() ||
                preferenceStore.isLite();
        boolean isCdcCallStored = preferences.getBoolean(keyForUser("is_cdc_call_enabled."),
                previouslyPostPaidUser);
        cdcManager.apply(isCdcCallStored);
        // Clearing the key right after applying it means a second restore falls back to the
        // profile-based default.
        delete();
    }

    @Override
    public final void delete() throws BackupException {
        preferences
                .edit()
                .remove(keyForUser("is_cdc_call_enabled."))
                .apply();
    }
}
