/*
 * Fills GroupConversationDecorator's list and container fields from a view tree, and clears them
 * again. Each lookup uses ButterKnife's required-view helper, which throws when the id is missing
 * or the view has another type. unbind nulls both fields and then the target, so a second call
 * throws.
 */
package es.zalnetor.gconnect.conversation.groups.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;

public class GroupConversationDecorator_ViewBinding<T extends GroupConversationDecorator> implements Unbinder {
  protected T target;

  public GroupConversationDecorator_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.heightListener = Utils.findRequiredViewAsType(source, R.id.conversation_container, "field 'heightListener'", HeightAlarmRelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.heightListener = null;

    this.target = null;
  }
}
