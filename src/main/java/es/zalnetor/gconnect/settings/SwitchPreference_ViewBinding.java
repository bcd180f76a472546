/*
 * Binder for SwitchPreference. It sets the selector field from the row view and clears it on
 * unbind. A binder can be unbound only once.
 */
package es.zalnetor.gconnect.settings;

import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;

public class SwitchPreference_ViewBinding<T extends SwitchPreference> implements Unbinder {
  protected T target;

  public SwitchPreference_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout has no settings_switch_button or if that view is not a SwitchCompat.
    target.selector = Utils.findRequiredViewAsType(source, R.id.settings_switch_button, "field 'selector'", SwitchCompat.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.selector = null;

    this.target = null;
  }
}
