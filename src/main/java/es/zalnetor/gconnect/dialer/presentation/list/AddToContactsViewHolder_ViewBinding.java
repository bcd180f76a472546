/*
 * Wires the holder's action row to rowClick through a debouncing click listener and keeps the row
 * in a field so unbind can remove that listener. Unbind may run once: it drops both the row and
 * the target, and a second call throws.
 */
package es.zalnetor.gconnect.dialer.presentation.list;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;

public class AddToContactsViewHolder_ViewBinding<T extends AddToContactsViewHolder> implements Unbinder {
  protected T target;

  private View actionRow;

  public AddToContactsViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted description in its message if the inflated row has no
    // dialer_list_action_row view.
    view = Utils.findRequiredView(source, R.id.dialer_list_action_row, "method 'rowClick'");
    actionRow = view;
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

    actionRow.setOnClickListener(null);
    actionRow = null;

    this.target = null;
  }
}
