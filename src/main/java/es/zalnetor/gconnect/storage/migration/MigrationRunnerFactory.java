/*
 * Builds a MigrationRunner loaded with the app's preference and data migration steps. The injected
 * stores, preference files and services are kept only to be passed into step constructors, and
 * each createMigrationRunner call builds a new runner with new step instances.
 * SessionResetMigration becomes the completion callback, so it runs after the pending steps
 * whenever the stored app version differs from the installed one.
 */
package es.zalnetor.gconnect.storage.migration;

import android.content.Context;
import android.content.SharedPreferences;

import es.zalnetor.gconnect.ani.SimChangeHandler;
import es.zalnetor.gconnect.executors.TaskRunner;
import es.zalnetor.gconnect.media.RingtoneInstaller;
import es.zalnetor.gconnect.media.audio.AudioController;
import es.zalnetor.gconnect.networking.cdc.CdcManager;
import es.zalnetor.gconnect.networking.cdc.CdcUpdateChecker;
import es.zalnetor.gconnect.platform.DeviceUpdateTask;
import es.zalnetor.gconnect.storage.migration.task.CallSettingsMigration;
import es.zalnetor.gconnect.storage.migration.task.CapabilityMigration;
import es.zalnetor.gconnect.storage.migration.task.CdcCallMigration;
import es.zalnetor.gconnect.storage.migration.task.CountryCodeMigration;
import es.zalnetor.gconnect.storage.migration.task.DelegatingMigration;
import es.zalnetor.gconnect.storage.migration.task.HistoryVersionMigration;
import es.zalnetor.gconnect.storage.migration.task.OnNetModeMigration;
import es.zalnetor.gconnect.storage.migration.task.PreferencesMigration;
import es.zalnetor.gconnect.storage.migration.task.ResetTimestampMigration;
import es.zalnetor.gconnect.storage.migration.task.RingtoneMigration;
import es.zalnetor.gconnect.storage.migration.task.SessionResetMigration;
import es.zalnetor.gconnect.storage.migration.task.SrtpMigration;
import es.zalnetor.gconnect.storage.migration.task.ThreeGCallMigration;
import es.zalnetor.gconnect.storage.encryption.Encryptor;
import es.zalnetor.gconnect.storage.encryption.PackageEncrypted;
import es.zalnetor.gconnect.storage.preferences.OnboardingHistory;
import es.zalnetor.gconnect.storage.preferences.PersistedPreferences;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.storage.preferences.UserPreferences;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;

import javax.inject.Inject;

public final class MigrationRunnerFactory {

    private final Context context;
    private final VersionStore versionStore;
    private final Encryptor packageCipher;
    private final PreferenceStore appPreferences;
    private final SharedPreferences userPreferences;
    private final SharedPreferences defaultPreferences;
    private final SharedPreferences persistedPreferences;
    private final UserProfileStore userProfileStore;
    private final OnboardingHistory onboardingHistory;
    private final RingtoneInstaller ringtoneInstaller;
    private final SimChangeHandler simChangeHandler;
    private final TaskRunner executor;
    private final CdcManager cdcManager;
    private final AudioController audioController;
    private final CdcUpdateChecker cdcUpdateChecker;
    private final DeviceUpdateTask deviceUpdateTask;

    @Inject
    public MigrationRunnerFactory(Context context,
                                  @PackageEncrypted Encryptor packageCipher,
                                  VersionStore versionStore,
                                  PreferenceStore appPreferences,
                                  UserProfileStore userProfileStore,
                                  SharedPreferences defaultPreferences,
                                  @UserPreferences SharedPreferences userPreferences,
                                  @PersistedPreferences SharedPreferences persistedPreferences,
                                  OnboardingHistory onboardingHistory, AudioController audioController,
                                  CdcUpdateChecker cdcUpdateChecker,
                                  TaskRunner executor,
                                  DeviceUpdateTask deviceUpdateTask,
                                  SimChangeHandler simChangeHandler, RingtoneInstaller ringtoneInstaller,
                                  CdcManager cdcManager) {

        this.context = context;
        this.versionStore = versionStore;
        this.packageCipher = packageCipher;
        this.appPreferences = appPreferences;
        this.userProfileStore = userProfileStore;
        this.defaultPreferences = defaultPreferences;
        this.userPreferences = userPreferences;
        this.persistedPreferences = persistedPreferences;
        this.onboardingHistory = onboardingHistory;
        this.audioController = audioController;
        this.cdcUpdateChecker = cdcUpdateChecker;
        this.executor = executor;
        this.deviceUpdateTask = deviceUpdateTask;
        this.cdcManager = cdcManager;
        this.simChangeHandler = simChangeHandler;
        this.ringtoneInstaller = ringtoneInstaller;
    }

    /**
     * Steps run by key, not by the order of the addStep calls. Each key is compared with the
     * installed version code. A new step needs a key above the highest existing key and no higher
     * than the version code that ships it. Key 0 runs when no schema version is stored yet (it
     * reads as -1), before PreferencesMigration moves the value it rewrites. Example: stored
     * schema 2021000000 and installed 2023034600 run 2023000000 and 2023034544, but not
     * 2023034690, and leave the schema at 2023034544.
     */
    public MigrationRunner createMigrationRunner() {
        // The runner shares this factory's VersionStore, so the schema version its steps advance
        // is the one later runners read.
        MigrationRunner runner = new MigrationRunner(versionStore);
        // Setting the callback before adding steps changes nothing, because the callback runs only
        // after all pending steps.
        runner.setCompletionCallback(
            new SessionResetMigration(executor, deviceUpdateTask, cdcUpdateChecker,
                simChangeHandler, appPreferences, ringtoneInstaller, defaultPreferences));

        // On a fresh install the schema reads -1, so with an installed code of 2023034600 keys 0
        // through 2023034544 run, eleven steps, and only 2023034690 is left for a later build.
        runner.addStep(0, new HistoryVersionMigration(defaultPreferences));
        // Keys 1 to 5 sit below the ten-digit keys, so on a device whose schema is still under 5
        // they run before any of those.
        runner.addStep(1, new PreferencesMigration(defaultPreferences, userPreferences));
        runner.addStep(2, new CallSettingsMigration(appPreferences, onboardingHistory));
        runner.addStep(3, new DelegatingMigration(onboardingHistory));
        runner.addStep(4, new ThreeGCallMigration(userPreferences, appPreferences, audioController));
        runner.addStep(5, new ResetTimestampMigration(appPreferences));
        // RingtoneMigration is the only step given the Context and the package Encryptor.
        runner.addStep(2017000000, new RingtoneMigration(context, packageCipher, persistedPreferences));
        runner.addStep(2020000000, new CountryCodeMigration(userPreferences, persistedPreferences));
        runner.addStep(2021000000, new SrtpMigration(userPreferences));
        runner.addStep(2023000000, new OnNetModeMigration(userPreferences, appPreferences));
        runner.addStep(2023034544, new CdcCallMigration(userPreferences, cdcManager));
        // This is the highest key. An installed code below it leaves CapabilityMigration pending,
        // and the schema stays at the highest key that did run.
        runner.addStep(2023034690, new CapabilityMigration(userPreferences, userProfileStore));

        // The runner is returned unstarted, and nothing migrates until runPendingSteps is called.
        return runner;
    }
}
