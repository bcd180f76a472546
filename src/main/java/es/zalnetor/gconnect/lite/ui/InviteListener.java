/*
 * Positive-button callback of the invite dialog. It passes the contact's normalized number to the
 * selection listener's onSelect, so the listener decides what inviting that number does.
 */
package es.zalnetor.gconnect.lite.ui;

import es.zalnetor.gconnect.contacts.numberlist.SelectionListener;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.platform.ui.dialog.ActionCallback;

final class InviteListener implements ActionCallback {
    final ContactInfo contactInfo;
    final SelectionListener delegate;

    @Override
    public final void onClick() {
        this.delegate.onSelect(this.contactInfo.getNumber().getNormalized());
    }

    InviteListener(SelectionListener delegate, ContactInfo contactInfo) {
        this.delegate = delegate;
        this.contactInfo = contactInfo;
    }
}
