/*
 * Chooses and opens the first screen at startup. launch checks UpgradeChecker, and only when
 * checkForUpgrade returns false does it apply the environment URL and call navigateToStart.
 * navigateToStart starts an asynchronous history fetch and picks a navigation builder from the
 * stored user status, the lite flag and the walkthrough history. It then executes the navigation
 * and finishes the current activity.
 */
package es.zalnetor.gconnect.navigation.builders;

import android.app.Activity;

import javax.inject.Inject;

import es.zalnetor.gconnect.bootstrap.country.EnvironmentStore;
import es.zalnetor.gconnect.history.HistoryRetriever;
import es.zalnetor.gconnect.navigation.core.NavigationManager;
import es.zalnetor.gconnect.navigation.core.NavigationOptionsProvider;
import es.zalnetor.gconnect.storage.preferences.OnboardingHistory;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;
import es.zalnetor.gconnect.upgrades.UpgradeChecker;

public final class StartScreenLauncher {

    private final HistoryRetriever historyRetriever;
    private final NavigationManager navigator;
    private final PreferenceStore preferences;
    private final OnboardingHistory onboardingHistory;
    private final UpgradeChecker upgradeChecker;
    private final Activity activity;
    private final EnvironmentStore environmentStore;
    private final UserProfileStore userProfileStore;
    
    @Inject
    public StartScreenLauncher(
        HistoryRetriever historyRetriever,
        NavigationManager navigator,
        PreferenceStore preferences,
        OnboardingHistory onboardingHistory,
        UpgradeChecker upgradeChecker,
        Activity activity,
        EnvironmentStore environmentStore,
        UserProfileStore userProfileStore) {
		
        this.historyRetriever = historyRetriever;
        this.navigator = navigator;
        this.preferences = preferences;
        this.onboardingHistory = onboardingHistory;
        this.upgradeChecker = upgradeChecker;
        this.activity = activity;
        this.environmentStore = environmentStore;
        this.userProfileStore = userProfileStore;
    }

    public final void launch() {
        // A true result skips navigation and leaves this activity open. applyStmUrl runs before
        // history retrieval and navigation.
        if(!upgradeChecker.checkForUpgrade()) {
            environmentStore.applyStmUrl();
            navigateToStart();
        }
	}

    public final void navigateToStart() {
        historyRetriever.retrieveHistoryAsync();

        // Used when the status is anything other than ACTIVE, including null, because the
        // comparison puts the constant first.
        NavigationOptionsProvider provider = new ActivationWaitingNavigationBuilder();

        // The two checks are mutually exclusive on isLite, so at most one of them replaces the
        // default.
        if("ACTIVE".equals(preferences.getUserStatus()) && userProfileStore.isLite()) {
            provider = new TimelineNavigationBuilder().asNewTask();
        }

        // Example: status ACTIVE, isLite false and the walkthrough not yet seen for the username
        // gives the walkthrough. The same user, once the walkthrough is seen, goes to the timeline
        // as a new task.
        if("ACTIVE".equals(preferences.getUserStatus()) && !userProfileStore.isLite()) {
            provider = new WalkthroughNavigationBuilder();

            // The walkthrough is skipped once it has been seen for the value returned by
            // getUsername.
            if (onboardingHistory.isWalkthroughSeen(preferences.getUsername())) {
                provider = new TimelineNavigationBuilder().asNewTask();
            }
        }

        // finish runs after execute on every branch, so this launcher activity closes once
        // navigation is issued.
        navigator.navigate(provider.build()).execute();
        activity.finish();
    }
}
