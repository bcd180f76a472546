/*
 * Connects the upgrade activity's button field and click handler to its layout. The constructor
 * finds the required button view, stores it in the activity's field and sets a debouncing click
 * listener that calls toStore. unbind reverses this and may run only once, since it clears the
 * target and throws if called again.
 */
package es.zalnetor.gconnect.upgrades;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;

public class MandatoryUpgradeActivity_ViewBinding<T extends MandatoryUpgradeActivity> implements Unbinder {
  protected T target;

  private View view;

  public MandatoryUpgradeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and the description text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.mandatory_upgrade_store_button, "field 'upgradeButton' and method 'toStore'");
    target.upgradeButton = Utils.castView(view, R.id.mandatory_upgrade_store_button, "field 'upgradeButton'", Button.class);
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.toStore();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.upgradeButton = null;

    // Clearing the listener means the view no longer holds the anonymous class that references the
    // activity.
    view.setOnClickListener(null);
    view = null;

    this.target = null;
  }
}
