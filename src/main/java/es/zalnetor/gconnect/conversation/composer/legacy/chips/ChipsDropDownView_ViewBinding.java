/*
 * ButterKnife binder that fills the four view fields of a ChipsDropDownView from a source view and
 * clears them again on unbind.
 */
package es.zalnetor.gconnect.conversation.composer.legacy.chips;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.avatar.ContactImageView;

public class ChipsDropDownView_ViewBinding<T extends ChipsDropDownView> implements Unbinder {
  protected T target;

  public ChipsDropDownView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.phone = Utils.findRequiredViewAsType(source, R.id.chips_phone, "field 'phone'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.chips_name, "field 'name'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.chips_photo, "field 'icon'", ContactImageView.class);
    target.phoneLabel = Utils.findRequiredViewAsType(source, R.id.chips_phone_label, "field 'phoneLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phone = null;
    target.name = null;
    target.icon = null;
    target.phoneLabel = null;

    this.target = null;
  }
}
