package es.zalnetor.gconnect.settings.toggles;

import es.zalnetor.gconnect.ani.SimChangeHandler;
import es.zalnetor.gconnect.executors.ResultListener;
import es.zalnetor.gconnect.executors.TaskRunner;
import es.zalnetor.gconnect.executors.callbacks.UseCaseRequest;
import es.zalnetor.gconnect.settings.usecases.PriorityRingingUseCase;
import es.zalnetor.gconnect.settings.mode.CloudModeSelector;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;
import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

/**
 * Settings toggle that runs PriorityRingingUseCase on the TaskRunner and reports each result to
 * the most recently set SettingListener.
 */
public class RingingPriorityToggle {

    private static final String TAG = RingingPriorityToggle.class.getSimpleName();

    private final TaskRunner executor;
    private final PriorityRingingUseCase useCase;
    private final UserProfileStore userProfile;
    private final PreferenceStore prefs;
    private final CloudModeSelector serviceSettings;
    private final SimChangeHandler deviceController;
    private SettingListener listener = SettingListener.NO_OP;

    @Inject
    public RingingPriorityToggle(PreferenceStore prefs, UserProfileStore userProfile,
            CloudModeSelector serviceSettings, SimChangeHandler controller, TaskRunner taskRunner,
            PriorityRingingUseCase useCase) {
        this.prefs = prefs;
        this.userProfile = userProfile;
        this.serviceSettings = serviceSettings;
        this.deviceController = controller;
        this.executor = taskRunner;
        this.useCase = useCase;
    }

    /**
     * True for virtual SIM 2 or lite 2 profiles, or when the stored SIM number differs from the
     * current one.
     */
    public boolean isUnavailable() {
        return userProfile.isVirtualSim()
                || userProfile.isLite()
                || !deviceController.isStoredSimNumberSame();
    }

    public boolean isStoredEnabled() {
        return prefs.isFallbackUiInverted();
    }

    public boolean isServiceEnabled() {
        return serviceSettings.needsSwitch();
    }

    public void setPriorityRinging(boolean enabled, SettingListener listener) {
        // A null listener becomes NO_OP, so the callback needs no null check. Each call replaces
        // the listener, so a request still running reports to the latest caller.
        this.listener = listener != null ? listener : SettingListener.NO_OP;
        executor.execute(new UseCaseRequest<>(useCase, enabled), callback);
    }

    /**
     * One instance serves every request and reads the listener field when a result arrives, not
     * when the request was made.
     */
    private final ResultListener<Boolean> callback = new ResultListener<Boolean>() {
        @Override
        public final void onSuccess(Boolean newValue) {
            listener.onChanged(newValue);
        }

        @Override
        public final void onException(Exception e) {
            // On failure the listener gets the current service state instead of the requested
            // value, so the switch can return to what actually applies.
            listener.onChanged(isServiceEnabled());
            AppLog.logException(TAG, "Error switching priority ringing setting", e);
            e.printStackTrace();
        }
    };

}
