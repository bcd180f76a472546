/*
 * Extends the base row binding with the lite row's not-available label and invite button, and
 * routes the button's taps to onInviteClick through a debouncing listener. unbind clears the base
 * fields first, then these two fields and the button's click listener.
 */
package es.zalnetor.gconnect.contacts.detail.ui.contactrow;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;

public class ContactLiteDetailRowView_ViewBinding<T extends ContactLiteDetailRowView> extends ContactDetailRowView_ViewBinding<T> {
    private View inviteButtonView;

    public ContactLiteDetailRowView_ViewBinding(final T target, View source) {
        super(target, source);

        target.phoneNotAvailableLabel = Utils.findRequiredViewAsType(source, R.id.phone_not_available_label, "field 'phoneNotAvailableLabel'", TextView.class);

        View inviteButtonSource = Utils.findRequiredView(source, R.id.contact_detail_row_invite_button, "field 'inviteButton' and method 'onInviteClick'");
        target.inviteButton = Utils.castView(inviteButtonSource, R.id.contact_detail_row_invite_button, "field 'inviteButton'", Button.class);
        this.inviteButtonView = inviteButtonSource;
        // DebouncingOnClickListener filters rapid repeated taps, so a quick double tap does not
        // open the invite dialog twice.
        inviteButtonSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onInviteClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read before super.unbind nulls this.target; a second unbind throws inside
        // super.unbind before reaching the lines below.
        ContactLiteDetailRowView target = (ContactLiteDetailRowView) this.target;

        super.unbind();

        target.phoneNotAvailableLabel = null;
        target.inviteButton = null;

        this.inviteButtonView.setOnClickListener(null);
        this.inviteButtonView = null;
    }
}
