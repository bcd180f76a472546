package es.zalnetor.gconnect.settings.toggles;

import es.zalnetor.gconnect.ani.SimChangeHandler;
import es.zalnetor.gconnect.executors.ResultListener;
import es.zalnetor.gconnect.executors.TaskRunner;
import es.zalnetor.gconnect.executors.callbacks.UseCaseRequest;
import es.zalnetor.gconnect.settings.usecases.RoamingHintUseCase;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;
import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

/**
 * Toggle for the roaming hint. Unlike the other toggles, its listener may be null, and results are
 * then dropped.
 */
public class RoamingHintToggle {

    private static final String TAG = RoamingHintToggle.class.getSimpleName();
    private final SimChangeHandler deviceController;
    private final TaskRunner executor;
    private final RoamingHintUseCase useCase;
    private final UserProfileStore userPrefs;
    private final PreferenceStore prefs;
    private SettingListener listener;

    private final ResultListener<Boolean> callback = new ResultListener<Boolean>() {
        @Override
        public final void onSuccess(Boolean newValue) {
            // The listener is copied to a local so that a concurrent setRoamingHint cannot null it
            // between the check and the call.
            SettingListener listener = RoamingHintToggle.this.listener;
            if (listener != null) {
                listener.onChanged(newValue);
            }
        }

        @Override
        public final void onException(Exception ex) {
            SettingListener listener = RoamingHintToggle.this.listener;
            if (listener != null) {
                // On failure the stored audio-enabled flag is reported instead of the requested
                // value.
                listener.onChanged(isRoamingHintOn());
            }
            AppLog.logException(TAG, "Error switching text roaming-hint setting", ex);
        }
    };

    @Inject
    public RoamingHintToggle(PreferenceStore prefs, UserProfileStore userProfilePreferences,
            SimChangeHandler masterDeviceController, TaskRunner executor, RoamingHintUseCase useCase) {
        this.prefs = prefs;
        this.userPrefs = userProfilePreferences;
        this.deviceController = masterDeviceController;
        this.executor = executor;
        this.useCase = useCase;
    }

    public final boolean isRoamingHintOn() {
        return prefs.isRoamingHintEnabled();
    }

    public final void setRoamingHint(boolean enabled, SettingListener listener) {
        // Null is stored as given. Both callback paths check for it before use.
        this.listener = listener;
        this.executor.execute(new UseCaseRequest<>(useCase, enabled), callback);
    }

    /**
     * Unavailable for lite 2 profiles or when the stored SIM number differs from the current one.
     */
    public final boolean isUnavailable() {
        boolean lite = this.userPrefs.isLite();
        boolean isSimNumberSame = this.deviceController.isStoredSimNumberSame();
        return lite || !isSimNumberSame;
    }
}
