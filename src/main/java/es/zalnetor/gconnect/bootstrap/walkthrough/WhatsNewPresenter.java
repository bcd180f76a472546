/*
 * Controls the whats-new screen. attach resets the view and wires its button to record whats-new
 * as seen for the current username and open the timeline. It then stores the view and reports the
 * onnet event. refresh later tells the stored view to show, so attach must run before it.
 */
package es.zalnetor.gconnect.bootstrap.walkthrough;

import es.zalnetor.gconnect.navigation.builders.TimelineNavigationBuilder;
import es.zalnetor.gconnect.navigation.core.NavigationManager;
import es.zalnetor.gconnect.reports.WalkthroughReporter;
import es.zalnetor.gconnect.storage.preferences.OnboardingHistory;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

import javax.inject.Inject;

public final class WhatsNewPresenter {

    final OnboardingHistory onboardingStore;
    final NavigationManager navigator;
    final PreferenceStore userPreferences;
    private final WalkthroughReporter reporter;

    private WhatsNewUi view;

    @Inject
    public WhatsNewPresenter(NavigationManager navigator, PreferenceStore userPreferences,
                             OnboardingHistory onboardingStore, WalkthroughReporter reporter) {
        this.navigator = navigator;
        this.userPreferences = userPreferences;
        this.onboardingStore = onboardingStore;
        this.reporter = reporter;
    }

    public void attach(WhatsNewUi view) {
        view.reset();
        view.setButtonClickListener(new WhatsNewUi.ButtonClickListener() {
            @Override
            public void onButtonClick() {
                // Marking it seen first stops WhatsNewLauncher from reopening this screen for the
                // same getUsername() key.
                onboardingStore.addWhatsNewSeen(userPreferences.getUsername());
                // Unlike the walkthrough button, this timeline navigation does not ask for a new
                // task.
                navigator.navigate(new TimelineNavigationBuilder().build()).execute();
            }
        });
        this.view = view;
        reporter.reportOnnet();
    }

    /**
     * Depends on attach having stored the view; WhatsNewActivity ensures this by attaching in
     * onCreate before onStart calls here.
     */
    public void refresh() {
        view.show();
    }

}
