/*
 * Binds the row's type label, invite button and number label to a layout and routes invite button
 * clicks to onInviteClick. unbind sets the fields to null and removes the click listener, so the
 * button no longer calls back into the row.
 */
package es.zalnetor.gconnect.contacts.numberlist.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;

public class ContactNumberRowView_ViewBinding<T extends ContactNumberRowView> implements Unbinder {
    protected T target;
    /**
     * Kept so that unbind can remove the click listener after the target's fields are cleared.
     */
    private View inviteView;

    public ContactNumberRowView_ViewBinding(final T target, View source) {
        this.target = target;

        target.type = Utils.findRequiredViewAsType(source, R.id.contact_row_type, "field 'type'", TextView.class);
        View inviteButton = Utils.findRequiredView(source, R.id.contact_detail_row_invite_button, "field 'inviteButton' and method 'onInviteClick'");
        target.inviteButton = Utils.castView(inviteButton, R.id.contact_detail_row_invite_button, "field 'inviteButton'", Button.class);
        inviteView = inviteButton;
        // A debouncing listener filters out rapid repeated taps before it calls onInviteClick.
        inviteButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onInviteClick();
            }
        });
        target.number = Utils.findRequiredViewAsType(source, R.id.contact_row_number, "field 'number'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.type = null;
        target.inviteButton = null;
        target.number = null;

        inviteView.setOnClickListener(null);
        inviteView = null;
        this.target = null;
    }
}
