/*
 * Connects the four view fields of DeviceDetailsFragment to views in its inflated layout, looking
 * each one up by id and checking its type. The constructor fails if any id is missing from the
 * source view. unbind clears the fields and the target, so it may run only once per binding.
 */
package es.zalnetor.gconnect.settings.devices;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;

public class DeviceDetailsFragment_ViewBinding<T extends DeviceDetailsFragment> implements Unbinder {
  protected T target;

  public DeviceDetailsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.loggedInText = Utils.findRequiredViewAsType(source, R.id.logged_in_text, "field 'loggedInText'", TextView.class);
    target.deviceIcon = Utils.findRequiredViewAsType(source, R.id.device_icon, "field 'deviceIcon'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.remove_device_button, "field 'deleteButton'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loggedInText = null;
    target.deviceIcon = null;
    target.toolbar = null;
    target.deleteButton = null;

    this.target = null;
  }
}
