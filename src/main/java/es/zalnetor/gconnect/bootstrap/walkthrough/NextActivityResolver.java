package es.zalnetor.gconnect.bootstrap.walkthrough;

import android.app.Activity;

import es.zalnetor.gconnect.ani.warning.SmsWarningActivity;
import es.zalnetor.gconnect.conversation.timeline.ui.TimelineActivity;

/**
 * Picks the first screen from onboarding flags. The constructor takes isActivated second, which is
 * not the field order.
 */
public final class NextActivityResolver {

    private final boolean hasAccount;
    private final boolean isFirstLaunch;
    private final boolean hasSeenWalkthrough;
    private final boolean isActivated;
    private final boolean showWhatsNew;
    private final boolean showSmsPromo;
    private final boolean showSimChange;
    private final boolean isLite;

    public  NextActivityResolver(boolean hasAccount, boolean isActivated, boolean isFirstLaunch, boolean hasSeenWalkthrough,
                                 boolean showWhatsNew, boolean showSmsPromo, boolean showSimChange, boolean isLite) {
        this.hasAccount = hasAccount;
        this.isFirstLaunch = isFirstLaunch;
        this.hasSeenWalkthrough = hasSeenWalkthrough;
        this.isActivated = isActivated;
        this.showWhatsNew = showWhatsNew;
        this.showSmsPromo  = showSmsPromo;
        this.showSimChange  = showSimChange;
        this.isLite    = isLite;
    }

    // Returns the given activity unless one of the onboarding states requires another one
    public Class<? extends Activity > resolveNextActivity(Class<? extends Activity> nextActivity) {
        // A SIM change or the SMS promotion overrides every other flag, even when there is no
        // account.
        if (showSimChange || showSmsPromo) {
            nextActivity = SmsWarningActivity.class;
        } else if (hasAccount) {
            if (isActivated) {
                // For a lite user, the timeline wins over the first-launch, walkthrough and
                // what's-new checks.
                if (isLite) {
                    nextActivity = TimelineActivity.class;
                } else if (isFirstLaunch) {
                    nextActivity = WalkthroughActivity.class;
                } else if (!hasSeenWalkthrough) {
                    nextActivity = WalkthroughActivity.class;
                } else if (showWhatsNew) {
                    nextActivity = WhatsNewActivity.class;
                } else {
                    nextActivity = TimelineActivity.class;
                }
            } else {
                // An account that is not activated always waits for activation.
                nextActivity = ActivationWaitingActivity.class;
            }
        }
        // Without an account, the caller's activity is returned unchanged.
        return nextActivity;
    }
}
