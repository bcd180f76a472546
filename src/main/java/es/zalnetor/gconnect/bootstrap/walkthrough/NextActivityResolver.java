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
    private final boolean hasSeenWalkthrough;
    private final boolean hasProfile;
    private final boolean isActivated;
    private final boolean isNewUser;
    private final boolean hasSmsWarning;
    private final boolean hasPendingSms;
    private final boolean hasMessages;

    public  NextActivityResolver(boolean hasAccount, boolean isActivated, boolean hasSeenWalkthrough, boolean hasProfile,
                                 boolean isNewUser, boolean hasSmsWarning, boolean hasPendingSms, boolean hasMessages) {
        this.hasAccount = hasAccount;
        this.hasSeenWalkthrough = hasSeenWalkthrough;
        this.hasProfile = hasProfile;
        this.isActivated = isActivated;
        this.isNewUser = isNewUser;
        this.hasSmsWarning  = hasSmsWarning;
        this.hasPendingSms  = hasPendingSms;
        this.hasMessages    = hasMessages;
    }

    // Returns the given activity unless one of the onboarding states requires another one
    public Class<? extends Activity > resolveNextActivity(Class<? extends Activity> nextActivity) {
        // A pending SMS or an SMS warning overrides every other flag, even when there is no
        // account.
        if (hasPendingSms || hasSmsWarning) {
            nextActivity = SmsWarningActivity.class;
        } else if (hasAccount) {
            if (isActivated) {
                // With messages, the timeline wins over the walkthrough, profile and new-user
                // checks.
                if (hasMessages) {
                    nextActivity = TimelineActivity.class;
                } else if (hasSeenWalkthrough) {
                    nextActivity = WalkthroughActivity.class;
                } else if (!hasProfile) {
                    nextActivity = WalkthroughActivity.class;
                } else if (isNewUser) {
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
