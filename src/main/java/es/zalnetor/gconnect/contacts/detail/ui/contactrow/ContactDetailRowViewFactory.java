/*
 * Builds one contact-detail row per call, choosing the plain row or the lite row by the user's
 * profile; the injected stores and the presenter for the lite row are kept and used for every
 * call.
 */
package es.zalnetor.gconnect.contacts.detail.ui.contactrow;

import android.content.Context;

import es.zalnetor.gconnect.lite.invitation.CallsPoiPresenter;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;

import javax.inject.Inject;

public final class ContactDetailRowViewFactory {

    private final UserProfileStore userProfileStore;
    private final PreferenceStore preferences;
    private final CallsPoiPresenter poiPresenter;

    @Inject
    public ContactDetailRowViewFactory(UserProfileStore userProfileStore, PreferenceStore preferences,
                                       CallsPoiPresenter poiPresenter) {
        this.userProfileStore = userProfileStore;
        this.preferences = preferences;
        this.poiPresenter = poiPresenter;
    }

    /**
     * Returns a new row on each call. Lite profiles get the invite-capable row, which uses the
     * stored country code for its invite dialog.
     */
    public final ContactDetailRowView createRowView(Context context) {

        // isLite is read on each call, so a profile change affects only rows created afterwards;
        // each lite row shares the one injected CallsPoiPresenter and takes
        // preferences.getLiteInvitationMessage() as its third argument.
        return userProfileStore.isLite() ?
                new ContactLiteDetailRowView(context, poiPresenter, preferences.getLiteInvitationMessage()) :
                new ContactDetailRowView(context);
    }
}
