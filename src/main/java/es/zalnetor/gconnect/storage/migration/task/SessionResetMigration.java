/*
 * Resets session-related state in a fixed order on every call: it clears the API token, notifies
 * the CDC update checker, hands the device update task to the task runner, reruns SIM change
 * handling for a logged-in user, reinstalls ringtones and drops the stored SMS promotion flag.
 * Apart from the key constant, the class holds only the collaborators passed to its constructor.
 */
package es.zalnetor.gconnect.storage.migration.task;

import android.content.SharedPreferences;

import es.zalnetor.gconnect.ani.SimChangeHandler;
import es.zalnetor.gconnect.api.TokenProvider;
import es.zalnetor.gconnect.executors.TaskRunner;
import es.zalnetor.gconnect.media.RingtoneInstaller;
import es.zalnetor.gconnect.networking.cdc.CdcUpdateChecker;
import es.zalnetor.gconnect.platform.DeviceUpdateTask;
import es.zalnetor.gconnect.storage.migration.MigrationStep;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

public final class SessionResetMigration implements MigrationStep {
    final private TaskRunner taskRunner;
    final private DeviceUpdateTask deviceUpdateTask;
    final private CdcUpdateChecker cdcUpdateChecker;
    final private SimChangeHandler simChangeHandler;
    final private PreferenceStore preferenceStore;
    private final RingtoneInstaller ringtoneInstaller;
    final private SharedPreferences preferences;

    /**
     * This key is removed at the end of apply, so the next read of it returns the caller's
     * default.
     */
    private static String SMS_PROMOTION_SHOWN_KEY = "default_sms_promotion_shown";

    public SessionResetMigration(
            TaskRunner taskRunner,
            DeviceUpdateTask deviceUpdateTask,
            CdcUpdateChecker cdcUpdateChecker,
            SimChangeHandler simChangeHandler,
            PreferenceStore preferenceStore,
            RingtoneInstaller ringtoneInstaller,
            SharedPreferences preferences
    ) {
        this.taskRunner = taskRunner;
        this.deviceUpdateTask = deviceUpdateTask;
        this.cdcUpdateChecker = cdcUpdateChecker;
        this.simChangeHandler = simChangeHandler;
        this.preferenceStore = preferenceStore;
        this.ringtoneInstaller = ringtoneInstaller;
        this.preferences = preferences;
    }

    @Override
    public final void apply() {
        // clear the token before the device update runs
        TokenProvider.getInstance().setToken(null);
        cdcUpdateChecker.onAppUpdate();
        // This runs only after the token is cleared and the CDC checker is notified. The second
        // argument is passed as null.
        taskRunner.execute(deviceUpdateTask, null);
        // SIM change handling runs only for a user with credentials who has finished logging in.
        if (preferenceStore.hasStoredCredentials() && preferenceStore.isLogged()) {
            simChangeHandler.onSimChanged();
        }

        // Ringtones are reinstalled regardless of login state, unlike the SIM step above.
        ringtoneInstaller.reinstallRingtones();

        preferences.edit().remove(SMS_PROMOTION_SHOWN_KEY).apply();
    }
}
