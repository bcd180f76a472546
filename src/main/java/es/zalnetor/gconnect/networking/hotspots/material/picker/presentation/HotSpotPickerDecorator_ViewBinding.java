/*
 * Links a decorator's recycler, toolbar and noWifiError fields to the views with matching ids
 * inside a source view, and clears them again on unbind. It keeps the target so that unbind can
 * set those same fields to null.
 */
package es.zalnetor.gconnect.networking.hotspots.material.picker.presentation;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;

public class HotSpotPickerDecorator_ViewBinding<T extends HotSpotPickerDecorator> implements Unbinder {
  protected T target;

  public HotSpotPickerDecorator_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup names both the id and the field, so a missing view or a wrong type can be
    // reported against that field.
    target.recycler = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'recycler'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.noWifiError = Utils.findRequiredViewAsType(source, R.id.hotspot_tv_no_wifi, "field 'noWifiError'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler = null;
    target.toolbar = null;
    target.noWifiError = null;

    // Clearing target is what makes a repeated unbind detectable.
    this.target = null;
  }
}
