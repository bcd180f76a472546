package es.zalnetor.gconnect.settings.usecases;

import es.zalnetor.gconnect.api.exceptions.ApiException;
import es.zalnetor.gconnect.api.models.DeviceUpdate;
import es.zalnetor.gconnect.api.service.ConnectAuthService;
import es.zalnetor.gconnect.model.UseCase;
import es.zalnetor.gconnect.networking.switcher.Switcher;
import es.zalnetor.gconnect.reports.usage.ReportsFacade;
import es.zalnetor.gconnect.settings.SettingsView;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.gconnect.util.DeviceInfo;

import javax.inject.Inject;

/**
 * Applies push SMS. The result is read from isSmsNotificationEnabled after setSmsNotificationEnabled
 * has been written.
 */
public class PushSmsUseCase implements UseCase<Boolean, Boolean> {

    private static final String TAG = PushSmsUseCase.class.getSimpleName();
    private final ConnectAuthService authService;
    private final DeviceInfo deviceIdProvider;
    private final PreferenceStore prefs;
    private final ReportsFacade analytics;
    private final SettingsView errorReporter;
    private final Switcher switcher;

    @Inject
    public PushSmsUseCase(PreferenceStore prefs, ReportsFacade analytics, Switcher switcher,
            ConnectAuthService authService, DeviceInfo deviceInfo, SettingsView errorReporter) {
        this.prefs = prefs;
        this.analytics = analytics;
        this.switcher = switcher;
        this.authService = authService;
        this.deviceIdProvider = deviceInfo;
        this.errorReporter = errorReporter;
    }

    @Override
    public Result<Boolean> execute(Boolean targetValue) {
        return applySmsPush(targetValue);
    }

    public Result<Boolean> applySmsPush(Boolean enabled) {
        // Reported first, so the request is counted even if the server update fails.
        analytics.setNotification(enabled);
        // The server is updated only while the switcher is disabled. Otherwise only the local
        // preference changes.
        if (!switcher.isEnabled()) {
            try {
                DeviceUpdate update = new DeviceUpdate();
                // Unboxing here throws NullPointerException if enabled is null.
                update.setPushSms(enabled.booleanValue());
                authService.updateDevice(deviceIdProvider.getDeviceId(), update);
            } catch (ApiException e) {
                AppLog.logException(TAG, e.getMessage(), e);
                errorReporter.handleApiException(e);
            }
        }
        // Written even after an ApiException, so local state follows the request regardless of the
        // server.
        prefs.setSmsNotificationEnabled(enabled);
        return Result.valid(prefs.isSmsNotificationEnabled());
    }

}
