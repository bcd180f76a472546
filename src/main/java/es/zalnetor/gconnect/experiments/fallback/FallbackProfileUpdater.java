/*
 * Submits ProfileUpdateTask runs to TaskRunner, with no result listener, to switch ringing to "PS"
 * or back to "CS".
 */
package es.zalnetor.gconnect.experiments.fallback;

import es.zalnetor.gconnect.api.service.ConnectAuthService;
import es.zalnetor.gconnect.executors.TaskRunner;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

public class FallbackProfileUpdater {
    public static final String TAG = FallbackProfileUpdater.class.getSimpleName();

    private final TaskRunner taskExecutor;
    private final ConnectAuthService authService;
    private final PreferenceStore preferences;

    @Inject
    public FallbackProfileUpdater(TaskRunner taskExecutor, ConnectAuthService authService, PreferenceStore preferences) {
        this.taskExecutor = taskExecutor;
        this.authService = authService;
        this.preferences = preferences;
    }

    /**
     * Submits on every call; deciding whether ringing is already "PS" is left to the caller.
     */
    public void setTemporaryCallFallback() {
        AppLog.logDebug(TAG, "setTemporaryCallFallback");
        taskExecutor.execute(new ProfileUpdateTask(true, preferences, authService), null);
    }

    public void removeTemporaryCallFallback() {
        String currentCsIp = preferences.getPriorityRinging();
        String backupIp = preferences.getPriorityRingingBackup();

        // If current CS IP isn't user IP.
        AppLog.logDebug(TAG, "removeTemporaryCallFallback. Current: " + currentCsIp + " User selected: " +
                backupIp);
        // Sends "CS" only when the current setting differs from the backup. For example, current
        // "PS" with backup "CS" triggers an update, while equal values send nothing.
        if (!currentCsIp.equals(backupIp)) {
            taskExecutor.execute(new ProfileUpdateTask(false, preferences, authService), null);
        }
    }

}
