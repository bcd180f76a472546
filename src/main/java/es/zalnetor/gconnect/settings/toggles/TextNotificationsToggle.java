package es.zalnetor.gconnect.settings.toggles;

import es.zalnetor.gconnect.executors.ResultListener;
import es.zalnetor.gconnect.executors.TaskRunner;
import es.zalnetor.gconnect.executors.callbacks.UseCaseRequest;
import es.zalnetor.gconnect.settings.usecases.PushSmsUseCase;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;
import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

/**
 * Toggle for text notifications. The change is applied through PushSmsUseCase on the TaskRunner.
 */
public class TextNotificationsToggle {

    private static final String TAG = TextNotificationsToggle.class.getSimpleName();

    private final TaskRunner executor;
    private final PushSmsUseCase useCase;
    private final UserProfileStore userProfile;
    private final PreferenceStore prefs;
    private SettingListener listener = SettingListener.NO_OP;

    @Inject
    public TextNotificationsToggle(PreferenceStore prefs, UserProfileStore userProfile,
            TaskRunner taskRunner, PushSmsUseCase useCase) {
        this.prefs = prefs;
        this.userProfile = userProfile;
        this.executor = taskRunner;
        this.useCase = useCase;
    }

    public boolean isUnavailable() {
        return userProfile.isVirtualSim();
    }

    /**
     * Writes setSmsNotificationBackupEnabled directly, without running the use case or notifying any listener.
     */
    public void saveTextNotifications(boolean enabled) {
        prefs.setSmsNotificationBackupEnabled(enabled);
    }

    public boolean isTextNotificationsOn() {
        return prefs.isSmsNotificationEnabled();
    }

    public void setTextNotifications(boolean enabled, SettingListener listener) {
        // Null becomes NO_OP. A later call replaces the listener, including for requests still in
        // flight.
        this.listener = listener != null ? listener : SettingListener.NO_OP;
        executor.execute(new UseCaseRequest<>(useCase, enabled), callback);
    }

    private final ResultListener<Boolean> callback = new ResultListener<Boolean>() {
        @Override
        public final void onSuccess(Boolean newValue) {
            listener.onChanged(newValue);
        }

        @Override
        public final void onException(Exception e) {
            // On failure the stored notification state is reported, so the switch shows what is
            // actually saved.
            listener.onChanged(isTextNotificationsOn());
            AppLog.logException(TAG, "Error switching text textNotifications setting", e);
        }
    };
}
