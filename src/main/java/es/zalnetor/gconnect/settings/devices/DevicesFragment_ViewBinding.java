/*
 * Connects DevicesFragment's toolbar, progress view and list view to views in its layout by id and
 * clears them on unbind. The progress view is looked up without a type check, since its field is a
 * plain View. A missing id makes the constructor fail, and a second unbind throws.
 */
package es.zalnetor.gconnect.settings.devices;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;

public class DevicesFragment_ViewBinding<T extends DevicesFragment> implements Unbinder {
  protected T target;

  public DevicesFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.loadingDevices = Utils.findRequiredView(source, R.id.devices_loading_progress_bar, "field 'loadingDevices'");
    target.devicesListView = Utils.findRequiredViewAsType(source, R.id.account_devices_listView, "field 'devicesListView'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.loadingDevices = null;
    target.devicesListView = null;

    this.target = null;
  }
}
