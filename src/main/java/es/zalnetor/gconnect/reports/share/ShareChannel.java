/*
 * Maps each sharing channel to the SettingsAction reported for it, so a caller can post an
 * analytics event straight from the chosen channel without switching over the values.
 */
package es.zalnetor.gconnect.reports.share;

import es.zalnetor.gconnect.analytics.ga.SettingsEvent.SettingsAction;

/**
 * Lists the supported social sharing channels
 *
 */
public enum ShareChannel {
    MAIL(SettingsAction.SHARE_EMAIL),
    TWITTER(SettingsAction.SOCIAL_TWITTER),
    FACEBOOK(SettingsAction.SOCIAL_FACEBOOK);

    private SettingsAction analyticsAction;

    ShareChannel(SettingsAction analyticsAction) {
        this.analyticsAction = analyticsAction;
    }

    /**
     * Fixed per constant: MAIL gives SHARE_EMAIL, TWITTER gives SOCIAL_TWITTER, FACEBOOK gives
     * SOCIAL_FACEBOOK.
     */
    public SettingsAction getAnalyticsAction() {
        return analyticsAction;
    }
}
