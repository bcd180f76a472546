/*
 * Forwards taps on a row's message button to that row's onMessageClick; ContactDetailRowView.init
 * attaches it, and the row ignores the tap while its listener or contact is unset.
 */
package es.zalnetor.gconnect.contacts.detail.ui.contactrow;

import android.view.View;

final class MessageClickListener implements View.OnClickListener {

    private final ContactDetailRowView row;

    private MessageClickListener(ContactDetailRowView row) {
        this.row = row;
    }

    public static View.OnClickListener create(ContactDetailRowView row) {
        return new MessageClickListener(row);
    }


    @Override public void onClick(View v) {
        row.onMessageClick();
    }
}
