/*
 * Connects a ContactDetailDecorator to its layout. The constructor finds each of the six views in
 * the given root by id, checks its type and writes it into the decorator's field. Unbind sets
 * those fields back to null.
 */
package es.zalnetor.gconnect.contacts.detail.ui;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;

public class ContactDetailDecorator_ViewBinding<T extends ContactDetailDecorator> implements Unbinder {
  protected T target;

  public ContactDetailDecorator_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view has another type; the quoted field name
    // labels that failure.
    target.numbersCard = Utils.findRequiredViewAsType(source, R.id.numbers_card, "field 'numbersCard'", CardView.class);
    target.tugoNumbersList = Utils.findRequiredViewAsType(source, R.id.tugo_numbers_list, "field 'tugoNumbersList'", ListView.class);
    target.photo = Utils.findRequiredViewAsType(source, R.id.contact_placard_photo, "field 'photo'", ImageView.class);
    target.tugoNumbersCard = Utils.findRequiredViewAsType(source, R.id.tugo_numbers_card, "field 'tugoNumbersCard'", CardView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.contact_detail_progress_bar, "field 'progressBar'", ProgressBar.class);
    target.numbersList = Utils.findRequiredViewAsType(source, R.id.numbers_list, "field 'numbersList'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target reference is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.numbersCard = null;
    target.tugoNumbersList = null;
    target.photo = null;
    target.tugoNumbersCard = null;
    target.progressBar = null;
    target.numbersList = null;

    this.target = null;
  }
}
