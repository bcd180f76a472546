/*
 * Saves and restores the per-user history markers, the history version and the failed page, under
 * user-specific keys in the persisted preferences. restore writes them back into the
 * PreferenceStore and then deletes the keys.
 */
package es.zalnetor.gconnect.storage.backup;

import android.content.SharedPreferences;

import es.zalnetor.gconnect.storage.preferences.PersistedPreferences;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

import java.math.BigInteger;

import javax.inject.Inject;

public final class HistoryBackup extends PreferenceBackup {

    @Inject
    public HistoryBackup(@PersistedPreferences SharedPreferences preferences, PreferenceStore userPreferences) {
        super(preferences, userPreferences);
    }

    @Override
    public final void backup() throws BackupException {
        // Stored as decimal text, since SharedPreferences has no big-number type; restore parses
        // it back with BigInteger.
        String historyVersion = String.valueOf(userPreferences.getHistoryVersion());
        int failedPage = userPreferences.getHistoryFailedPage();
        preferences
                .edit()
                .putString(keyForUser("history_version."), historyVersion)
                .putInt(keyForUser("failed_page."), failedPage)
                .apply();
    }


    @Override
    public final void restore() throws BackupException {
        // Missing keys restore version 0 and failed page -1.
        String historyVersion = preferences.getString(keyForUser("history_version."), "0");
        userPreferences.setHistoryVersion(new BigInteger(historyVersion));
        int failedPage = preferences.getInt(keyForUser("failed_page."), -1);
        userPreferences.setHistoryFailedPage(failedPage);
        // Because the keys are removed, a later restore falls back to those defaults.
        delete();
    }

    @Override
    public final void delete() throws BackupException {
        preferences
                .edit()
                .remove(keyForUser("history_version."))
                .remove(keyForUser("failed_page."))
                .apply();
    }
}
