/*
 * Fills the holder's four view fields from the inflated row, checking the type of each, and wires
 * the contact row's click to rowClick through a debouncing listener. Unbind nulls those fields and
 * the row's click listener, so the holder no longer reaches the views; calling it twice throws.
 */
package es.zalnetor.gconnect.dialer.presentation.list;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.avatar.ContactImageView;

public class ContactViewHolder_ViewBinding<T extends ContactViewHolder> implements Unbinder {
  protected T target;

  private View contactRow;

  public ContactViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that message.
    target.picture = Utils.findRequiredViewAsType(source, R.id.dialer_list_picture, "field 'picture'", ContactImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.dialer_list_name, "field 'name'", TextView.class);
    target.active = Utils.findRequiredView(source, R.id.dialer_list_active, "field 'active'");
    target.number = Utils.findRequiredViewAsType(source, R.id.dialer_list_number, "field 'number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialer_list_contact_row, "method 'rowClick'");
    contactRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rowClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.picture = null;
    target.name = null;
    target.active = null;
    target.number = null;

    contactRow.setOnClickListener(null);
    contactRow = null;

    this.target = null;
  }
}
