/*
 * Sets the facade's five view fields from a source view and sets them back to null on unbind;
 * ButterKnife.bind in GroupDetailsToolbarFacade finds it by this class name.
 */
package es.zalnetor.gconnect.groups.details.ui.toolbar;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;

public class GroupDetailsToolbarFacade_ViewBinding<T extends GroupDetailsToolbarFacade> implements Unbinder {
  protected T target;

  public GroupDetailsToolbarFacade_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source or the view has a
    // different type, and the quoted field name goes into that error message.
    target.titleCollapsed = Utils.findRequiredViewAsType(source, R.id.group_detail_collapsed_title, "field 'titleCollapsed'", TextView.class);
    target.participantsExpanded = Utils.findRequiredViewAsType(source, R.id.group_detail_expanded_participants, "field 'participantsExpanded'", TextView.class);
    target.titleExpanded = Utils.findRequiredViewAsType(source, R.id.group_detail_expanded_title, "field 'titleExpanded'", TextView.class);
    target.participantsCollapsed = Utils.findRequiredViewAsType(source, R.id.group_detail_collapsed_participants, "field 'participantsCollapsed'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, which is why the facade swaps in Unbinder.EMPTY after unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleCollapsed = null;
    target.participantsExpanded = null;
    target.titleExpanded = null;
    target.participantsCollapsed = null;
    target.toolbar = null;

    // Dropping the target marks this binding as used up, so the check above catches any later
    // unbind.
    this.target = null;
  }
}
