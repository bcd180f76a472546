/*
 * Generated ButterKnife binding that looks up the required toolbar view and assigns it into the
 * decorator, and clears that field on unbind.
 */
package es.zalnetor.gconnect.conversation.timeline.presentation.toolbar;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;

public class TimelineMenuActionDecorator_ViewBinding<T extends TimelineMenuActionDecorator> implements Unbinder {
  protected T target;

  public TimelineMenuActionDecorator_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout has no toolbar view of that type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is nulled after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;

    this.target = null;
  }
}
