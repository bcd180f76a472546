/*
 * Decides whether the calls tooltip may appear for a contact, and records that it has been shown.
 * The result of shouldShowPoi depends on a per-contact flag in PoiPreferences and on the bundle
 * quota in the user profile. markPoiShown and maybeMarkPoiShown both write that flag.
 */
package es.zalnetor.gconnect.lite.invitation;

import es.zalnetor.gconnect.lite.BundleQuota;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;

import javax.inject.Inject;

public final class CallsPoiManager {
    private final PoiPreferences cache;
    private final UserProfileStore preferences;

    @Inject
    public CallsPoiManager(PoiPreferences cache, UserProfileStore preferences) {
        this.cache = cache;
        this.preferences = preferences;
    }

    public final boolean shouldShowPoi(long contactId) {
        boolean shouldShow = false;
        // An already-shown contact returns false without loading the profile at all.
        if (!this.cache.isPoiDisplayed(contactId)) {
            BundleQuota bundle = this.preferences.load().getBundleInfo();
            // Both values must be strictly positive, so zero days left or zero minutes left hides
            // the tooltip.
            shouldShow = bundle.getDaysRemaining() > 0 && bundle.getCallMinutesRemaining() > 0;
        }
        return shouldShow;
    }

    public final void markPoiShown(long contactId) {
        this.cache.markPoiDisplayed(contactId);
    }

    /**
     * Only records the tooltip as shown, without displaying it, and only for an inactive,
     * non-foreign contact in the address book when isLite is set.
     */
    public final void maybeMarkPoiShown(ContactInfo contact) {
        // The tests run left to right, so getNumber is only read for a lite profile and an
        // inactive contact.
        if (this.preferences.isLite() && !contact.isActive() && !contact.getNumber().isForeign() && contact.isInAddressBook()) {
            markPoiShown(contact.getId());
        }
    }
}
