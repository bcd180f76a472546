/*
 * Stores the full-sync time and the report time as longs under two keys in the injected user
 * SharedPreferences. Each getter returns 0 when its key was never written, and callers treat 0 as
 * never done and therefore due. Writes use apply(), which updates the in-memory values at once and
 * writes to disk asynchronously.
 */
package es.zalnetor.gconnect.contacts.sync;

import android.content.SharedPreferences;

import es.zalnetor.gconnect.storage.preferences.UserPreferences;

import javax.inject.Inject;

/**
 * Time stamp management using plain shared preferences.
 */
public class PreferencesSyncTimestamps implements SyncTimestamps {


    private static final String LOG_TAG = PreferencesSyncTimestamps.class.getName();
    private final SharedPreferences preferences;

    @Inject
    public PreferencesSyncTimestamps(@UserPreferences SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public void setLastFullOnnetSyncTime(long lastSynced) {
        // Same key as the getter below; renaming either one loses the stored time and makes a full
        // sync due again.
        preferences.edit().putLong("last_full_onnet_sync_time_millis", lastSynced).apply();
    }

    @Override
    public long getLastFullOnnetSyncTime() {
        return preferences.getLong("last_full_onnet_sync_time_millis", 0L);
    }

    @Override
    public void setLastOnnetReport(long lastSynced) {
        preferences.edit().putLong("last_onnet_report", lastSynced).apply();
    }

    @Override
    public long getLastOnnetReport() {
        return preferences.getLong("last_onnet_report", 0L);
    }

}
