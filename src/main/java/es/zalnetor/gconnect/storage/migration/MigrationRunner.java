/*
 * Runs versioned migration steps in ascending key order, then a completion callback if the app
 * version changed. runPendingSteps reads three numbers from the VersionStore: the schema version
 * reached, the installed version code and the app version stored at the last completed run.
 */
package es.zalnetor.gconnect.storage.migration;

import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.inject.Inject;

public final class MigrationRunner {

    private final VersionStore versionStore;
    private SortedMap<Integer, MigrationStep> steps = new TreeMap<>();
    private MigrationStep completionCallback = null;

    @Inject
    public MigrationRunner(VersionStore versionStore) {
        this.versionStore = versionStore;
    }

    public MigrationRunner addStep(int version, MigrationStep step) {
        // A second step with the same key replaces the first.
        steps.put(version, step);
        return this;
    }

    public void runPendingSteps() {
        int schemaVersion = versionStore.getSchemaVersion();
        int currentAppVersion = versionStore.getInstalledAppVersion();
        int storedAppVersion = versionStore.getStoredAppVersion();
        Set<Integer> versions = steps.keySet();
        for (Integer version : versions) {
            if (version > schemaVersion && version <= currentAppVersion) {
                steps.get(version).apply();
                // Written after each step, so a step that throws leaves the later ones pending for
                // the next call.
                versionStore.setSchemaVersion(version);
            }
        }
        boolean upgrade = storedAppVersion != currentAppVersion;
        if ((completionCallback != null) && upgrade) {
            completionCallback.apply();
            versionStore.setStoredAppVersion(currentAppVersion);
        }
    }

    public void setCompletionCallback(MigrationStep completionCallback) {
        this.completionCallback = completionCallback;
    }
}
