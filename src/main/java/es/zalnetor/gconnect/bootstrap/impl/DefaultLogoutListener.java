/*
 * Turns logout requests into reports and controller calls, then restarts the app process once the
 * controller signals completion. All three logout entry points hand the controller the same
 * callback, which relaunches the splash screen in a new process. restartApp takes the same restart
 * path directly, but only when preferences say no user is logged in, and only after stopping the
 * RTC service.
 */
package es.zalnetor.gconnect.bootstrap.impl;

import android.app.Activity;
import android.content.Intent;

import com.jakewharton.processphoenix.ProcessPhoenix;

import es.zalnetor.gconnect.bootstrap.SplashActivity;
import es.zalnetor.gconnect.bootstrap.session.LogoutController;
import es.zalnetor.gconnect.bootstrap.session.LogoutListener;
import es.zalnetor.gconnect.bootstrap.session.LogoutReason;
import es.zalnetor.gconnect.reports.MessageReports;
import es.zalnetor.gconnect.reports.usage.ReportsFacade;
import es.zalnetor.gconnect.rtc.ConnectRtcService;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

public class DefaultLogoutListener implements LogoutListener {

    public static final String TAG = DefaultLogoutListener.class.getName();

    private final LogoutController controller;
    private final PreferenceStore preferences;
    private final Activity activity;
    private final ReportsFacade reportCollector;
    private final MessageReports reporter;

    /**
     * Held strongly here because BackupTask keeps only a weak reference to the callback. The
     * method reference is created once per listener and passed on every logout.
     */
    private LogoutController.LogoutCallback callback = this::restartProcess;

    @Inject
    public DefaultLogoutListener(LogoutController controller, Activity activity,
            PreferenceStore preferences, ReportsFacade reportCollector,
            MessageReports reporter) {
        this.controller = controller;
        this.activity = activity;
        this.preferences = preferences;
        this.reportCollector = reportCollector;
        this.reporter = reporter;
    }

    @Override
    public void logout(LogoutReason reason) {
        AppLog.logWithArgs(TAG, "logout");
        // Only the full logout reports to the usage collector. The silent and no-backup variants
        // report to the message reporter alone.
        reportCollector.reportLogout();
        reporter.reportLogout(reason.getCode());
        controller.logout(callback);
    }

    @Override
    public void silentLogout(LogoutReason reason) {
        AppLog.logWithArgs(TAG, "silent logout");
        reporter.reportLogout(reason.getCode());
        controller.logoutSilently(callback);
    }

    @Override
    public void logoutWithoutBackup(LogoutReason reason) {
        reporter.reportLogout(reason.getCode());
        controller.logoutWithoutBackup(callback);
    }

    @Override
    public void restartApp() {
        // When a user is still logged in, the call does nothing at all.
        if (!preferences.isLogged()) {
            // Stop the RTC service before relaunching the app
            Intent stopCallService = new Intent(activity, ConnectRtcService.class);
            activity.stopService(stopCallService);
            restartProcess();
        }
    }

    final void restartProcess() {
        Intent restartIntent =  new Intent(activity.getApplicationContext(), SplashActivity.class);
        // NEW_TASK is needed to start an activity from the application context, and CLEAR_TASK
        // drops any activities already in that task.
        restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ProcessPhoenix.triggerRebirth(activity.getApplicationContext(), restartIntent);
    }
}
