/*
 * Declares the callbacks for a contact card: binding its views to a clicked view, unbinding them,
 * and reporting a chosen contact or number.
 */
package es.zalnetor.gconnect.conversation.single.view;

import android.view.View;

import es.zalnetor.gconnect.contacts.numberlist.SelectionListener;
import es.zalnetor.gconnect.model.FullContactInfo;

public interface ContactCardListener {
    /**
     * No-op implementation that ignores every call, for use where a listener is required but
     * nothing should react.
     */
    ContactCardListener EMPTY = new ContactCardListener() {
        @Override
        public void bindViews(View clickedView) {
        }

        @Override
        public void onContactSelected(FullContactInfo contact) {
        }

        @Override
        public void unbindViews() {
        }

        @Override
        public void onNumberSelected(SelectionListener phoneNumber) {
        }
    };

    void bindViews(View clickedView);

    void onContactSelected(FullContactInfo contact);

    void onNumberSelected(SelectionListener phoneNumber);

    void unbindViews();
}
