/*
 * Handles the About screen's user actions. attach hands the view one fixed listener whose
 * callbacks route share, help and terms through the NavigationManager and rating through the
 * MarketLauncher. Help and terms taps are first reported to ReportsFacade, then open a web page
 * whose URL is read from PreferenceStore at tap time. The view field starts and ends as
 * AboutView.NO_OP, so detach drops the reference to the real view.
 */
package es.zalnetor.gconnect.about.controller;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.about.ui.AboutView;
import es.zalnetor.gconnect.navigation.builders.ShareDestinationImpl;
import es.zalnetor.gconnect.navigation.builders.WebContentNavigationBuilder;
import es.zalnetor.gconnect.navigation.core.NavigationManager;
import es.zalnetor.gconnect.rating.MarketLauncher;
import es.zalnetor.gconnect.reports.usage.ReportsFacade;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

import javax.inject.Inject;

/**
 * The type About controller.
 */
public final class AboutController {

    /**
     * The Router.
     */
    final NavigationManager router;
    /**
     * The Rating.
     */
    final MarketLauncher marketLauncher;
    /**
     * The Reports.
     */
    final ReportsFacade reports;
    /**
     * The Preferences.
     */
    final PreferenceStore preferences;
    /**
     * The View.
     */
    private AboutView view = AboutView.NO_OP;
    /**
     * The Listener.
     */
    private final AboutView.AboutListener listener = new AboutView.AboutListener() {

        @Override
        public final void onShare() {
            // Builds a fresh share destination on each tap and executes the navigation at once;
            // nothing is reported for sharing.
            AboutController.this.router.navigate(new ShareDestinationImpl().getOptions()).execute();

        }

        @Override
        public final void onRate() {
            AboutController.this.marketLauncher.openStore();
        }

        @Override
        public final void onHelp() {
            AboutController.this.reports.reportHelp();
            // The report is sent before navigating, and the URL is read from preferences on every
            // tap, so a changed help URL takes effect without re-attaching.
            AboutController.this.router.navigate(new WebContentNavigationBuilder().withTitle(R.string.settings_help)
                    .withUrl(AboutController.this.preferences.getHelpUrl()).build()).execute();
        }

        @Override
        public final void onTerms() {
            AboutController.this.reports.reportTermsAndConditions();
            AboutController.this.router.navigate(new WebContentNavigationBuilder().withTitle(R.string.common_terms_conditions)
                    .withUrl(AboutController.this.preferences.getTermsUrl()).build()).execute();
        }
    };

    /**
     * Instantiates a new About controller.
     *
     * @param router      the router
     * @param marketLauncher the market launcher
     * @param reports     the reports
     * @param preferences the preferences
     */
    @Inject
    public AboutController(NavigationManager router, MarketLauncher marketLauncher,
                    ReportsFacade reports, PreferenceStore preferences) {
        super();

        this.router = router;
        this.marketLauncher = marketLauncher;
        this.reports = reports;
        this.preferences = preferences;
    }

    /**
     * Attach.
     *
     * @param view the view
     */
    public final void attach(AboutView view) {
        this.view = view;
        // The same listener instance is given to every attached view, so attaching again after
        // detach needs no new listener.
        this.view.setListener(listener);
    }

    /**
     * Detach.
     */
    public final void detach() {
        // Only the stored reference is reset; the listener already given to the view is not
        // cleared, so that view can still fire callbacks.
        this.view = AboutView.NO_OP;
    }
}
