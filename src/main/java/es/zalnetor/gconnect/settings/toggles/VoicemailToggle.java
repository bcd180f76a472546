package es.zalnetor.gconnect.settings.toggles;

import es.zalnetor.gconnect.executors.ResultListener;
import es.zalnetor.gconnect.executors.TaskRunner;
import es.zalnetor.gconnect.executors.callbacks.UseCaseRequest;
import es.zalnetor.gconnect.settings.usecases.VoicemailUseCase;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;
import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

/**
 * Toggle that runs VoicemailUseCase on the TaskRunner. Its on/off state is read from
 * isVoicemailEnabled.
 */
public class VoicemailToggle {

    private static final String TAG = VoicemailToggle.class.getSimpleName();

    private final TaskRunner executor;
    private final VoicemailUseCase useCase;
    private final UserProfileStore userProfile;
    private final PreferenceStore prefs;
    private SettingListener listener = SettingListener.NO_OP;

    @Inject
    public VoicemailToggle(PreferenceStore prefs, TaskRunner taskRunner, VoicemailUseCase useCase,
            UserProfileStore userProfile) {
        this.prefs = prefs;
        this.executor = taskRunner;
        this.useCase = useCase;
        this.userProfile = userProfile;
    }

    public boolean isVoicemailOn() {
        return prefs.isVoicemailEnabled();
    }

    public void setVoicemail(boolean enabled, SettingListener listener) {
        // Null becomes NO_OP. The latest caller's listener receives the results of every pending
        // request.
        this.listener = listener != null ? listener : SettingListener.NO_OP;
        executor.execute(new UseCaseRequest<>(useCase, enabled), callback);
    }

    /**
     * Returns the stored username (the user's number).
     */
    public String getVoicemailNumber() {
        return prefs.getUsername();
    }

    public boolean isUnavailable() {
        return userProfile.isLite();
    }

    private final ResultListener<Boolean> callback = new ResultListener<Boolean>() {
        @Override
        public final void onSuccess(Boolean newValue) {
            listener.onChanged(newValue);
        }

        @Override
        public final void onException(Exception e) {
            // On failure the stored state is reported, so the switch shows what is saved instead
            // of the request.
            listener.onChanged(isVoicemailOn());
            AppLog.logException(TAG, "Error switching voicemail setting", e);
            e.printStackTrace();
        }
    };
}
