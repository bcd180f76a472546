/*
 * Binds the toolbar by id into InCallStatusDecorator and clears it on unbind. The lookup throws
 * when the layout has no toolbar of that type, and a second unbind throws.
 */
package es.zalnetor.gconnect.calls.incall.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;

public final class InCallStatusDecorator_ViewBinding implements Unbinder {
  private InCallStatusDecorator target;

  public InCallStatusDecorator_ViewBinding(InCallStatusDecorator target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public final void unbind() {
    InCallStatusDecorator target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;

    this.target = null;
  }
}
