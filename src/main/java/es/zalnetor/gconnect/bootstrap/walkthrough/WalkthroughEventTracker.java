/*
 * Maps a walkthrough page number to the matching WalkthroughReporter call. Steps 1 to 5 each have
 * their own event. Every other value, such as 0, 6 or a negative number, falls to the default and
 * reports the welcome event.
 */
package es.zalnetor.gconnect.bootstrap.walkthrough;

import es.zalnetor.gconnect.reports.WalkthroughReporter;

import javax.inject.Inject;

public final class WalkthroughEventTracker {

    @Inject
    private WalkthroughReporter reporter;

    public void trackStep(int step) {
        switch (step) {
            case 1:
                reporter.reportConversations();
                break;
            case 2:
                reporter.reportRoaming();
                break;
            case 3:
                reporter.reportSwitcher();
                break;
            case 4:
                reporter.reportMultidevice();
                break;
            case 5:
                reporter.reportOnnet();
                break;
            default:
                reporter.reportWelcome();
        }
    }
}
