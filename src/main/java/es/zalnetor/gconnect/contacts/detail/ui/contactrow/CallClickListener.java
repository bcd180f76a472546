/*
 * Forwards taps on a row's call area to that row's onCallClick, keeping the row it was made for;
 * ContactDetailRowView.init attaches it to callView.
 */
package es.zalnetor.gconnect.contacts.detail.ui.contactrow;

import android.view.View;

final class CallClickListener implements View.OnClickListener {

    private final ContactDetailRowView row;

    private CallClickListener(ContactDetailRowView row) {
        this.row = row;
    }

    public static View.OnClickListener create(ContactDetailRowView row) {
        return new CallClickListener(row);
    }

    @Override public void onClick(View v) {
        row.onCallClick();
    }
}
