/*
 * Wires the holder's action row to rowClick through a debouncing click listener and keeps the row
 * in a field so unbind can remove that listener. Unbind may run once: it drops the row and the
 * target, and a second call throws.
 */
package es.zalnetor.gconnect.dialer.presentation.list;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;

public class SendTextViewHolder_ViewBinding<T extends SendTextViewHolder> implements Unbinder {
  protected T target;

  private View actionRow;

  public SendTextViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Uses the same id as the add-to-contacts row, since each holder binds against its own
    // inflated layout.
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
