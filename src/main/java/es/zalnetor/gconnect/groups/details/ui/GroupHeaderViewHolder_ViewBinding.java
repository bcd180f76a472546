/*
 * Assigns the header holder's count text view from the row view and clears it in unbind. Because
 * the target is cleared on the first unbind, a second call throws IllegalStateException.
 */
package es.zalnetor.gconnect.groups.details.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;

public class GroupHeaderViewHolder_ViewBinding<T extends GroupHeaderViewHolder> implements Unbinder {
  protected T target;

  public GroupHeaderViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing view, or one that is not a TextView, fails here during binding.
    target.name = Utils.findRequiredViewAsType(source, R.id.participant_count, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;

    this.target = null;
  }
}
