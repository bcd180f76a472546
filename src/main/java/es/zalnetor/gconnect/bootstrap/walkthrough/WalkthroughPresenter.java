/*
 * Drives the walkthrough view. attach stores the view and wires its button, which records the
 * walkthrough as seen for the current username, also records whats-new when the net mode allows
 * it, and opens the timeline as a new task. While started, the presenter observes the preference
 * store. Every update re-checks the user status, so the content appears once the status becomes
 * ACTIVE.
 */
package es.zalnetor.gconnect.bootstrap.walkthrough;

import es.zalnetor.gconnect.navigation.builders.TimelineNavigationBuilder;
import es.zalnetor.gconnect.navigation.core.NavigationManager;
import es.zalnetor.gconnect.reports.WalkthroughReporter;
import es.zalnetor.gconnect.storage.preferences.OnboardingHistory;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

import javax.inject.Inject;

public final class WalkthroughPresenter {

    @Inject OnboardingHistory onboardingStore;
    @Inject PreferenceStore userPreferences;
    @Inject NavigationManager navigator;
    @Inject
    private WalkthroughReporter reporter;

    private WalkthroughUi view;
    /**
     * Kept in a field so stop removes the same observer instance that start added.
     */
    private PreferenceStore.ValueObserver preferenceListener = new PreferenceStore.ValueObserver() {
        @Override
        public void onValueUpdated(String value) {
            refreshState();
        }
    };

    public void attach(final WalkthroughUi ui) {
        view = ui;
        view.setButtonClickListener(new WalkthroughUi.ButtonClickListener() {
            @Override
            public void onButtonClick() {
                onboardingStore.addWalkthroughSeen(userPreferences.getUsername());
                // The walkthrough is marked seen under the getUsername() key; whats-new is also
                // marked only when the net mode is allowed.
                if (userPreferences.getNetMode().isAllowed()) {
                    onboardingStore.addWhatsNewSeen(userPreferences.getUsername());
                }
                navigator.navigate(new TimelineNavigationBuilder().asNewTask().build()).execute();
            }
        });
        reporter.reportWelcome();
    }

    /**
     * Requires attach first, because refreshState calls view, which is null until then. The
     * immediate refreshState covers a status that is already ACTIVE before any update arrives.
     */
    public void start() {
        userPreferences.addObserver(preferenceListener);
        refreshState();
    }

    public void stop() {
        userPreferences.removeObserver(preferenceListener);
    }

    /**
     * Only ever shows content; a status other than ACTIVE leaves the view unchanged.
     */
    void refreshState() {
        if ("ACTIVE".equals(userPreferences.getUserStatus())) {
            view.showContent();
        }
    }
}
