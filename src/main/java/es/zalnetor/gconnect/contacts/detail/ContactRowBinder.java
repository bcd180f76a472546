/*
 * Binds a contact to a row view, which must be a ContactDetailRowView. It sets the row's sync
 * indicator, data and accent, and decides which actions are enabled from stored preferences and
 * the current call state. Dependencies are field-injected in the constructor, so they are ready
 * before bindRow runs.
 */
package es.zalnetor.gconnect.contacts.detail;

import android.content.Context;
import android.view.View;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.detail.ui.contactrow.ContactDetailRowView;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.rtc.calls.ActiveCallInfo;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

import javax.inject.Inject;

import roboguice.RoboGuice;

public final class ContactRowBinder {

    @Inject
    private PreferenceStore preferences;

    @Inject
    private ActiveCallInfo callManager;

    public ContactRowBinder(Context context) {
        RoboGuice.getInjector(context).injectMembersWithoutViews(this);
    }

    public final void bindRow(View rowView, ContactInfo contact, boolean syncing) {
        // Any other View type fails here with a ClassCastException.
        ContactDetailRowView row = (ContactDetailRowView) rowView;
        row.setIsOnnetSyncing(syncing);
        row.setContactInfo(contact);
        if (preferences.getNetMode().isAllowed() && contact.isActive()) {
            row.applyAccentColor();
        }
        // Calling and messaging need the stored user status to equal "ACTIVE" exactly. Calling is
        // also disabled while a call is in progress.
        boolean isOnnet = preferences.getUserStatus().equals("ACTIVE");
        row.setCallEnabled(isOnnet && !callManager.isInCall());
        row.setMessageEnabled(isOnnet);

        row.setBackgroundResource(R.drawable.selectable_background_connect);
    }
}
