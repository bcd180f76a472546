package es.zalnetor.gconnect.settings.usecases;

import es.zalnetor.gconnect.api.exceptions.ApiException;
import es.zalnetor.gconnect.api.models.UpdateProfile;
import es.zalnetor.gconnect.api.models.UserInfo;
import es.zalnetor.gconnect.api.service.ConnectAuthService;
import es.zalnetor.gconnect.model.UseCase;
import es.zalnetor.gconnect.reports.usage.ReportsFacade;
import es.zalnetor.gconnect.rtc.RtcServiceManager;
import es.zalnetor.gconnect.settings.SettingsView;
import es.zalnetor.gconnect.settings.mode.CloudModeSelector;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

/**
 * Applies priority ringing through the profile API. The result is the mode selector's state after
 * the attempt, not the requested value.
 */
public class PriorityRingingUseCase implements UseCase<Boolean, Boolean> {

    private static final String TAG = PriorityRingingUseCase.class.getSimpleName();
    private final ConnectAuthService authService;
    private final PreferenceStore prefs;
    private final CloudModeSelector deviceSettings;
    private final SettingsView errorReporter;
    private final ReportsFacade analytics;
    private final RtcServiceManager rtcManager;

    @Inject
    public PriorityRingingUseCase(ConnectAuthService authService, PreferenceStore prefs,
            CloudModeSelector deviceSettings, SettingsView errorHandler, ReportsFacade reports,
            RtcServiceManager rtcManager) {
        this.authService = authService;
        this.prefs = prefs;
        this.deviceSettings = deviceSettings;
        this.errorReporter = errorHandler;
        this.analytics = reports;
        this.rtcManager = rtcManager;
    }

    @Override
    public UseCase.Result<Boolean> execute(Boolean targetValue) {
        return applyPriorityRinging(targetValue);
    }

    public UseCase.Result<Boolean> applyPriorityRinging(Boolean enabled) {
        // Comparing boolean with Boolean unboxes enabled, so null throws NullPointerException. An
        // unchanged value skips analytics and the API.
        if (deviceSettings.needsSwitch() == enabled) {
            return UseCase.Result.valid(enabled); // already set the same
        }
        // Reported before the API call, so analytics records the attempt even when the update
        // fails.
        analytics.setNetworkPriority(deviceSettings.adjustForMode(enabled));
        apiCall(enabled);
        // State is re-read after the call. When the API fails, the old state comes back wrapped as
        // valid.
        return UseCase.Result.valid(deviceSettings.needsSwitch());
    }

    private void apiCall(boolean enabled) {
        try {
            UpdateProfile profile = new UpdateProfile();
            // The value sent to the server comes from alternateModeFor, not from enabled directly.
            profile.setPriRinging(deviceSettings.alternateModeFor(enabled));
            UserInfo.User user = authService.update(profile);
            // A null user leaves stored user info and the ringing backup untouched, but the RTC
            // config is still refreshed.
            if (null != user) {
                UserInfo userInfo = new UserInfo(user);
                prefs.setUserInfo(userInfo);
                prefs.setPriorityRingingBackup(userInfo.getUser().getPriRinging());
            }
            // This is skipped when update throws ApiException. Other exceptions propagate to the
            // task runner.
            rtcManager.updateConfig();
        } catch (ApiException e) {
            AppLog.logException(TAG, e.getMessage(), e);
            errorReporter.handleApiException(e);
        }
    }
}
