/*
 * Finds GroupComposerNameCounter's name field and counter in the given view and assigns them.
 * unbind nulls both fields and refuses a second call. The lookups require the views, so a layout
 * without either id fails at bind time.
 */
package es.zalnetor.gconnect.conversation.groups.composer;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;

public class GroupComposerNameCounter_ViewBinding<T extends GroupComposerNameCounter> implements Unbinder {
  protected T target;

  public GroupComposerNameCounter_ViewBinding(T target, View source) {
    this.target = target;

    target.groupNameEditText = Utils.findRequiredViewAsType(source, R.id.group_composer_name, "field 'groupNameEditText'", EditText.class);
    target.counter = Utils.findRequiredViewAsType(source, R.id.group_name_counter, "field 'counter'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.groupNameEditText = null;
    target.counter = null;

    this.target = null;
  }
}
