/*
 * Compares the bundle info of successive user profiles and tracks analytics events when days
 * remaining rise or call minutes remaining fall, reaching Analytics through the AppEventReports it
 * was created with.
 */
package es.zalnetor.gconnect.reports;

import es.zalnetor.gconnect.analytics.event.interaction.LiteBundleCounterEvent;
import es.zalnetor.gconnect.analytics.event.interaction.LiteBundleRenewedEvent;
import es.zalnetor.gconnect.model.UserProfile;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;

/**
 * Tracks changes of the bundle info between the old and the new user profile.
 */
final class BundleInfoListener implements UserProfileStore.Listener {

    private final AppEventReports outer;

    private BundleInfoListener(AppEventReports outer) {
        this.outer = outer;
    }

    @Override
    public final void onProfileChanged(UserProfile oldProfile, UserProfile newProfile) {
        // Both profiles must themselves be non-null; only a missing bundle on either side ends the
        // check early, with nothing tracked.
        if (oldProfile.getBundleInfo() == null || newProfile.getBundleInfo() == null) {
            return;
        }

        // A strict increase counts as a renewal, e.g. 2 days before and 30 after; equal values
        // track nothing.
        if (newProfile.getBundleInfo().getDaysRemaining() > oldProfile.getBundleInfo().getDaysRemaining()) {
            outer.analytics.trackEvent(new LiteBundleRenewedEvent());
        }

        // A drop such as 120 to 95 tracks a counter event carrying the new value, 95. The two
        // checks are independent, so one change can track both events.
        if (newProfile.getBundleInfo().getCallMinutesRemaining() < oldProfile.getBundleInfo().getCallMinutesRemaining()) {
            outer.analytics.trackEvent(new LiteBundleCounterEvent((int) newProfile.getBundleInfo().getCallMinutesRemaining()));
        }
    }

    public static UserProfileStore.Listener create(AppEventReports outer) {
        return new BundleInfoListener(outer);
    }

}
