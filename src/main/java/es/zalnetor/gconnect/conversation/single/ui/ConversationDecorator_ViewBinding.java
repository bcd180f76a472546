/*
 * Binds and unbinds the three view fields of ConversationDecorator: the constructor looks each one
 * up in the source view by id and type and stores it on the target, and unbind sets them back to
 * null. One instance serves one bind and one unbind.
 */
package es.zalnetor.gconnect.conversation.single.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.conversation.groups.ui.HeightAlarmRelativeLayout;

public class ConversationDecorator_ViewBinding<T extends ConversationDecorator> implements Unbinder {
  protected T target;

  public ConversationDecorator_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so a layout without the id, or with another view type there, fails
    // here instead of leaving a null field.
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressView'", ProgressBar.class);
    target.parentContainer = Utils.findRequiredViewAsType(source, R.id.conversation_container, "field 'parentContainer'", HeightAlarmRelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progressView = null;
    target.parentContainer = null;
    target.recyclerView = null;

    this.target = null;
  }
}
