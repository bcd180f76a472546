/*
 * Fetches fresh user info from the auth service and compares its status with the stored one. It
 * then stores the new info, reports server clock skew, and returns whether the fetched status is
 * ACTIVE. call() is the Work entry point that a TaskRunner invokes, and it only delegates to
 * refreshActivationStatus.
 */
package es.zalnetor.gconnect.bootstrap.walkthrough;

import es.zalnetor.gconnect.api.models.UserInfo;
import es.zalnetor.gconnect.api.service.ConnectAuthService;
import es.zalnetor.gconnect.executors.Work;
import es.zalnetor.gconnect.reports.OnboardingReporter;
import es.zalnetor.gconnect.reports.ServerTimeReporter;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

import javax.inject.Inject;

/**
 * Refreshes the current user information, returning whether
 * the user is active.
 */
public final class StatusRefreshTask implements Work<Boolean> {

    private final ConnectAuthService authService;
    private final PreferenceStore preferences;
    private final OnboardingReporter reporter;
    private final ServerTimeReporter serverTimeReporter;

    @Override
    public Boolean call() throws Exception {
        return refreshActivationStatus();
    }

    @Inject
    public StatusRefreshTask(ConnectAuthService authService, PreferenceStore preferences, OnboardingReporter reporter,
            ServerTimeReporter serverTimeReporter) {
        this.authService = authService;
        this.preferences = preferences;
        this.reporter = reporter;
        this.serverTimeReporter = serverTimeReporter;
    }

    public Boolean refreshActivationStatus() throws Exception {
        UserInfo userInfo = authService.refresh();
        // This is an exact, case-sensitive match, so any other status, including null, counts as
        // inactive.
        boolean isUserActive = "ACTIVE".equals(userInfo.getUser().getStatus());
        // Must be read before setUserInfo below stores the new info, so it reflects the state
        // before this refresh. Example: stored PENDING and fetched ACTIVE reports activation
        // complete; stored ACTIVE and fetched ACTIVE reports nothing.
        final String previousStatus = preferences.getUserStatus();
        // Activation complete is reported only on a change to active, not on every active refresh.
        if (!"ACTIVE".equals(previousStatus) && isUserActive) {
            reporter.reportActivationComplete();
        }
        preferences.setUserInfo(userInfo);
        serverTimeReporter.reportServerClockSkew(userInfo);
        return isUserActive;
    }
}
