/*
 * Binds ContactListViewHolder's header, photo and name views and wires the row wrapper's click to
 * onClick. All four views are required, so a missing or mistyped one throws with the field or
 * method named in the message. unbind nulls the fields, removes the click listener, and throws if
 * it is called a second time.
 */
package es.zalnetor.gconnect.contacts.list.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.avatar.ContactImageView;

public class ContactListViewHolder_ViewBinding<T extends ContactListViewHolder>
        implements Unbinder {

    protected T target;
    private View rowWrapperView;

    public ContactListViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.header = Utils
                .findRequiredViewAsType(source, R.id.contact_list_row_header, "field 'header'",
                        TextView.class);
        target.photo = Utils
                .findRequiredViewAsType(source, R.id.contact_list_row_photo, "field 'photo'",
                        ContactImageView.class);
        target.name = Utils
                .findRequiredViewAsType(source, R.id.contact_list_row_name, "field 'name'",
                        TextView.class);
        View view = Utils
                .findRequiredView(source, R.id.contact_list_row_wrapper, "method 'onClick'");
        // The wrapper is kept only here, since the holder has no field for it, so unbind can
        // detach its listener.
        rowWrapperView = view;
        // Debouncing suppresses rapid repeated taps, so a quick double tap reports the row once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onClick();
            }
        });
    }

    @Override public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.header = null;
        target.photo = null;
        target.name = null;

        rowWrapperView.setOnClickListener(null);
        rowWrapperView = null;
        // A null target marks the bindings as cleared for the check at the start of unbind.
        this.target = null;
    }
}
