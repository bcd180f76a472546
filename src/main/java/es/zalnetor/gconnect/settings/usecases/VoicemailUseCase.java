package es.zalnetor.gconnect.settings.usecases;

import es.zalnetor.gconnect.api.exceptions.ApiException;
import es.zalnetor.gconnect.api.models.UpdateProfile;
import es.zalnetor.gconnect.api.models.UserInfo;
import es.zalnetor.gconnect.api.service.ConnectAuthService;
import es.zalnetor.gconnect.model.UseCase;
import es.zalnetor.gconnect.reports.usage.ReportsFacade;
import es.zalnetor.gconnect.settings.SettingsView;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

public class VoicemailUseCase implements UseCase<Boolean, Boolean> {

    private static final String TAG = VoicemailUseCase.class.getSimpleName();
    private final ConnectAuthService authService;
    private final PreferenceStore prefs;
    private final ReportsFacade analytics;
    private final SettingsView errorReporter;

    @Inject
    public VoicemailUseCase(PreferenceStore prefs, ReportsFacade analytics,
            ConnectAuthService authService, SettingsView errorReporter) {
        this.prefs = prefs;
        this.analytics = analytics;
        this.authService = authService;
        this.errorReporter = errorReporter;
    }

    @Override
    public Result<Boolean> execute(Boolean targetValue) {
        return applyVoicemail(targetValue);
    }

    public Result<Boolean> applyVoicemail(Boolean enabled) {
        // Analytics records the request before the API call, even when the call fails.
        analytics.setVoicemail(enabled);
        try {
            UpdateProfile profile = new UpdateProfile();
            profile.setVoicemailStatus(enabled);
            UserInfo.User user = authService.update(profile);
            // A null user leaves the stored UserInfo unchanged.
            if (null != user) {
                UserInfo userInfo = new UserInfo(user);
                prefs.setUserInfo(userInfo);
            }
        } catch (ApiException e) {
            // ApiException is logged and passed to the view, not rethrown, so a valid result is
            // still returned.
            AppLog.logException(TAG, e.getMessage(), e);
            errorReporter.handleApiException(e);
        }
        // Read after the attempt, so a failed update returns whatever is already stored. This is
        // the same flag VoicemailToggle.isVoicemailOn reads.
        return Result.valid(prefs.isVoicemailEnabled());
    }
}
