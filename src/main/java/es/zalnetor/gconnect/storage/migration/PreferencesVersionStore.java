/*
 * Stores the schema version and the last-run app version as ints in the @PersistedPreferences
 * SharedPreferences, and reads the installed version code from the PackageManager. The setters use
 * apply(), which updates the in-memory values at once and writes to disk in the background.
 */
package es.zalnetor.gconnect.storage.migration;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import es.zalnetor.gconnect.storage.preferences.PersistedPreferences;
import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

public final class PreferencesVersionStore implements VersionStore {

    private final Context context;
    private final SharedPreferences preferences;
    private static final String TAG = VersionStore.class.getSimpleName();

    @Inject
    public PreferencesVersionStore(@PersistedPreferences SharedPreferences preferences, Context context) {
        this.preferences = preferences;
        this.context = context;
    }

    @Override
    public int getStoredAppVersion() {
        // A value of 0 means no run has completed, so on first launch any nonzero installed code
        // counts as an app version change.
        return preferences.getInt("app_version", 0);
    }

    @Override
    public int getSchemaVersion() {
        // The default of -1 makes every step pending, the one keyed 0 included.
        return preferences.getInt("schemaVersion", -1);
    }

    @Override
    public int getInstalledAppVersion() {
        // If the package lookup fails, 0 is returned. With the schema unset at -1, only the step
        // keyed 0 then qualifies, and no step with a positive key.
        int appVersion = 0;
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.logException(TAG, "error retrieving appVersion", e);
        }
        return appVersion;
    }

    @Override
    public void setStoredAppVersion(int version) {
        preferences.edit().putInt("app_version", version).apply();
    }

    @Override
    public void setSchemaVersion(int version) {
        preferences.edit().putInt("schemaVersion", version).apply();
    }
}
