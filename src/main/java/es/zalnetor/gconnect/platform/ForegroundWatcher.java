/*
 * Runs a fixed set of reports and syncs each time the app enters the foreground. observeForeground
 * subscribes to AppStateProvider's deduplicated state stream, logs every state, keeps only
 * FOREGROUND and then, for each one, calls the reporters, the call middleware and the history sync
 * in a fixed order.
 */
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

    final LoggedInReporter loggedInReporter;

    final ForegroundReporter sessionReporter;

    final DataUsageReports dataUsageReports;

    final DeviceStatusReporter deviceReporter;

    final CallMiddleware callMiddleware;

    final HistorySynchronizer historySynchronizer;

    private final AppStateProvider stateProvider;

    @Inject
    public ForegroundWatcher(AppStateProvider stateProvider, LoggedInReporter loggedInReporter, ForegroundReporter sessionReporter,
                             DataUsageReports dataUsageReports, DeviceStatusReporter deviceReporter,
                             CallMiddleware callMiddleware, HistorySynchronizer historySynchronizer) {
        this.stateProvider = stateProvider;
        this.loggedInReporter = loggedInReporter;
        this.sessionReporter = sessionReporter;
        this.dataUsageReports = dataUsageReports;
        this.deviceReporter = deviceReporter;
        this.callMiddleware = callMiddleware;
        this.historySynchronizer = historySynchronizer;
    }

    public void observeForeground() {
        // Since repeats are dropped upstream, FOREGROUND, FOREGROUND, BACKGROUND, FOREGROUND runs
        // the block twice. The returned subscription is not kept, so each call to this method adds
        // a subscriber that this class never cancels.
        stateProvider.observeState()
                .doOnNext(s -> AppLog.logVerbose(TAG, String.format("Application went to %s", s)))
                .filter(AppState.FOREGROUND::equals)
                .subscribe(s -> {
                    loggedInReporter.onForeground();
                    sessionReporter.onForeground();
                    dataUsageReports.reportUsageStats();
                    deviceReporter.reportDeviceStatus();
                    callMiddleware.onAppForeground();
                    // Called on every foreground entry; whether history is actually synced is left
                    // to HistorySynchronizer.
                    historySynchronizer.syncIfEnabled();
                });
    }
}
