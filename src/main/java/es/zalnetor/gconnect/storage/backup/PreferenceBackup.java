/*
 * Base for backup units kept as entries in the persisted preferences, with per-user keys.
 */
package es.zalnetor.gconnect.storage.backup;

import android.content.SharedPreferences;

import es.zalnetor.gconnect.storage.preferences.PersistedPreferences;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

public abstract class PreferenceBackup implements Backupable {

    protected final SharedPreferences preferences;
    protected final PreferenceStore userPreferences;

    protected PreferenceBackup(@PersistedPreferences SharedPreferences preferences,
                               PreferenceStore userPreferences) {
        this.preferences = preferences;
        this.userPreferences = userPreferences;
    }

    protected final String keyForUser(String prefix) {
        // Appends the current username to the prefix, e.g. "failed_page." + "user1" gives
        // "failed_page.user1", so backup and restore must run under the same username to reach the
        // same key.
        return prefix + userPreferences.getUsername();
    }
}
