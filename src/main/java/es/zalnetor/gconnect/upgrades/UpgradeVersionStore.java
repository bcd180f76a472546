/*
 * Holds two versions: the last one acted on, which is persisted in preferences, and the current
 * one set from version info, which is kept only in memory. On creation both start as the persisted
 * last version, with built-in defaults when nothing is stored.
 */
package es.zalnetor.gconnect.upgrades;

import android.content.SharedPreferences;

import es.zalnetor.gconnect.storage.preferences.UserPreferences;

import javax.inject.Inject;

public class UpgradeVersionStore {

    private final SharedPreferences prefs;
    private UpgradeVersion currentVersion = null;
    private UpgradeVersion lastVersion = null;

    @Inject
    public UpgradeVersionStore(@UserPreferences SharedPreferences prefs) {
        this.prefs = prefs;
        // Both fields start as one shared object, so a check made before setCurrentVersion
        // compares a version with itself and finds no upgrade.
        currentVersion = lastVersion = new UpgradeVersion(
                this.prefs.getString("upgrade_last_version", "3.3.1"),
                this.prefs.getString("upgrade_last_store_url",
                        "https://play.google.com/store/apps/details?id=es.zalnetor.gconnect"),
                this.prefs.getBoolean("upgrade_last_mandatory", false)
        );
    }

    public synchronized UpgradeVersion getLastVersion() {
        return lastVersion;
    }

    public void saveLastVersion(UpgradeVersion version) {
        // The three fields go into one editor batch so they are written together, and lastVersion
        // is updated in memory at once rather than read back.
        prefs.edit()
                .putString("upgrade_last_version", version.getVersion())
                .putString("upgrade_last_store_url", version.getStoreUrl())
                .putBoolean("upgrade_last_mandatory", version.isMandatory())
                .apply();
        lastVersion = version;
    }

    public UpgradeVersion getCurrentVersion() {
        return currentVersion;
    }

    public synchronized void setCurrentVersion(UpgradeVersion currentVersion) {
        this.currentVersion = currentVersion;
    }

}
