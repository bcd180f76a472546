package es.zalnetor.gconnect.platform;

import es.zalnetor.appstate.AppState;
import es.zalnetor.gconnect.history.HistorySynchronizer;
import es.zalnetor.gconnect.reports.DataUsageReports;
import es.zalnetor.gconnect.reports.DeviceStatusReporter;
import es.zalnetor.gconnect.reports.ForegroundReporter;
import es.zalnetor.gconnect.reports.LoggedInReporter;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.tu.sdk.core.api.CallMiddleware;

import javax.inject.Inject;

public class ForegroundWatcher {

    static final String TAG = ForegroundWatcher.class.getSimpleName();

    final LoggedInReporter analytics;

    final ForegroundReporter sessionReporter;

    final DataUsageReports connectivityReporter;

    final DeviceStatusReporter deviceReporter;

    final CallMiddleware pushManager;

    final HistorySynchronizer configManager;

    private final AppStateProvider stateProvider;

    @Inject
    public ForegroundWatcher(AppStateProvider stateProvider, LoggedInReporter analytics, ForegroundReporter sessionReporter,
                             DataUsageReports connectivityReporter, DeviceStatusReporter deviceReporter,
                             CallMiddleware pushManager, HistorySynchronizer configManager) {
        this.stateProvider = stateProvider;
        this.analytics = analytics;
        this.sessionReporter = sessionReporter;
        this.connectivityReporter = connectivityReporter;
        this.deviceReporter = deviceReporter;
        this.pushManager = pushManager;
        this.configManager = configManager;
    }

    /**
     * Logs every state received from observeState(). AppState.FOREGROUND::equals is true only for
     * the foreground state. The six calls in the block below run in the order written.
     */
    public void observeForeground() {
        stateProvider.observeState()
                .doOnNext(s -> AppLog.logVerbose(TAG, String.format("Application went to %s", s)))
                .filter(AppState.FOREGROUND::equals)
                .subscribe(s -> {
                    // These calls run one after another on the same thread, so if one throws, the
                    // later ones in this block are not reached.
                    analytics.onForeground();
                    sessionReporter.onForeground();
                    connectivityReporter.reportUsageStats();
                    deviceReporter.reportDeviceStatus();
                    pushManager.onAppForeground();
                    configManager.syncIfEnabled();
                });
    }
}
