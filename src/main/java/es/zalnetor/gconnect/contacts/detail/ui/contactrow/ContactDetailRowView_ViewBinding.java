/*
 * Fills the row's five view fields from the inflated layout and clears them again. The constructor
 * looks each id up in source and fails if a view is missing or of the wrong type. unbind nulls the
 * fields and the target, so a second unbind throws IllegalStateException.
 */
package es.zalnetor.gconnect.contacts.detail.ui.contactrow;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;

public class ContactDetailRowView_ViewBinding<T extends ContactDetailRowView> implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; the null check in unbind relies on it to detect
     * a repeated call.
     */
    protected T target;

    public ContactDetailRowView_ViewBinding(T target, View source) {
        this.target = target;

        target.callImageView = Utils.findRequiredViewAsType(source, R.id.contact_detail_row_call_imageview, "field 'callImageView'", ImageView.class);
        target.phoneLabel = Utils.findRequiredViewAsType(source, R.id.contact_detail_row_label, "field 'phoneLabel'", TextView.class);
        target.messageButton = Utils.findRequiredViewAsType(source, R.id.contact_detail_row_message_button, "field 'messageButton'", ImageButton.class);
        target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.contact_detail_row_number, "field 'phoneNumber'", TextView.class);
        target.callView = Utils.findRequiredView(source, R.id.contact_detail_row_call_layout, "field 'callView'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.callImageView = null;
        target.phoneLabel = null;
        target.messageButton = null;
        target.phoneNumber = null;
        target.callView = null;

        this.target = null;
    }
}
