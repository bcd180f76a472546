/*
 * Negative-button callback of the invite dialog. It passes the contact's normalized number to
 * onDeselect, the counterpart of the onSelect call made by InviteListener.
 */
package es.zalnetor.gconnect.lite.ui;

import es.zalnetor.gconnect.contacts.numberlist.SelectionListener;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.platform.ui.dialog.ActionCallback;

final class NotNowListener implements ActionCallback {
    final ContactInfo contactInfo;
    final SelectionListener delegate;

    @Override
    public final void onClick() {
        this.delegate.onDeselect(this.contactInfo.getNumber().getNormalized());
    }

    NotNowListener(SelectionListener delegate, ContactInfo contactInfo) {
        this.delegate = delegate;
        this.contactInfo = contactInfo;
    }
}
