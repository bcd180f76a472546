/*
 * Background Work that pulls the full user info from the backend and brings local state in line
 * with it. refresh runs its steps in a fixed order on the calling thread: fetch, reactivation
 * check, storing the info, clock-skew report, version handling, push re-registration on a token
 * mismatch, then RTC config, bootstrap resources and experiments. Any exception stops the
 * remaining steps and propagates out of call to the executor.
 */
package es.zalnetor.gconnect.main.refresh;

import android.content.Context;

import es.zalnetor.gconnect.api.models.UserInfo;
import es.zalnetor.gconnect.api.service.ConnectAuthService;
import es.zalnetor.gconnect.bootstrap.resources.cache.BootstrapUpdater;
import es.zalnetor.gconnect.experiments.loader.ExperimentsLoader;
import es.zalnetor.gconnect.executors.Work;
import es.zalnetor.gconnect.push.PushClient;
import es.zalnetor.gconnect.reports.OnboardingReporter;
import es.zalnetor.gconnect.reports.ServerTimeReporter;
import es.zalnetor.gconnect.rtc.RtcServiceManager;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.upgrades.UpgradeInfoHandler;
import es.zalnetor.gconnect.util.StringHelper;

import javax.inject.Inject;

/**
 * <p>{@link Work} used by {@link RefreshManager} to perform some tasks on background.</p>
 *
 * @see RefreshManager#refreshIfStale()
 */
public final class RefreshTask implements Work {

    private final Context context;
    private final PreferenceStore preferences;

    private final ConnectAuthService authService;
    private final RtcServiceManager rtcService;
    private final PushClient pushRegistrar;
    private final BootstrapUpdater bootstrapper;
    private final UpgradeInfoHandler upgradeChecker;
    private final ExperimentsLoader experiments;
    private final OnboardingReporter reportsManager;
    private final ServerTimeReporter serverTimeReporter;

    /**
     * Used in refresh to compare the backend push token with the stored one.
     */
    private final StringHelper tokenComparator;

    @Inject
    public RefreshTask(Context context, PreferenceStore preferences, ConnectAuthService authService, RtcServiceManager rtcService, PushClient pushRegistrar, BootstrapUpdater bootstrapper, UpgradeInfoHandler upgradeChecker, ExperimentsLoader experiments, OnboardingReporter reportsManager, ServerTimeReporter serverTimeReporter) {
        this.context = context;
        this.preferences = preferences;
        this.authService = authService;
        this.rtcService = rtcService;
        this.pushRegistrar = pushRegistrar;
        this.bootstrapper = bootstrapper;
        this.upgradeChecker = upgradeChecker;
        this.experiments = experiments;
        this.reportsManager = reportsManager;
        this.serverTimeReporter = serverTimeReporter;
        tokenComparator = new StringHelper();
    }

    @Override
    public Void call() throws Exception {
        return refresh();
    }

    /**
     * Fetches the user info from the backend and updates the local state with it.
     */
    public Void refresh() throws Exception {
        // Synchronously fetch the user info and store result
        UserInfo info = authService.refresh();

        // Check if app is reactivated
        if (!"ACTIVE".equals(
                preferences.getUserStatus()) && "ACTIVE".equals(info.getUser().getStatus())) {
            // Runs only on a transition from a stored status other than ACTIVE, including null, to
            // a fetched ACTIVE status; putting the literal first keeps a null stored status from
            // failing.
            reportsManager.reportActivationComplete();
        }
        // Stored after the reactivation check, so that check still sees the previous status.
        preferences.setUserInfo(info);

        // Report server clock skew
        serverTimeReporter.reportServerClockSkew(info);

        // Check if upgrade versions changed
        upgradeChecker.handleVersionInfo(info.getAppVersionInfo());

        // Check backend push token matches the device token
        String backendToken = info.getDevice().getPushToken();
        String token = preferences.getPushToken();
        // On a mismatch the stored token is cleared before registering again, so the stored token
        // no longer holds the value the backend disagrees with.
        if (!tokenComparator.areEqual(backendToken, token)) {
            preferences.setPushToken(null);
            pushRegistrar.register(context, preferences);
        }

        // These three updates run only after the user info, version and push token steps have
        // completed without throwing.
        rtcService.updateConfig();

        bootstrapper.update();

        experiments.load();

        return null;
    }

}
