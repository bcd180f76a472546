/*
 * ButterKnife binding for HotSpotDecorator. The constructor finds four views by id, stores them in
 * the decorator's fields and hooks the floating button to onAddNewHotSpot. unbind clears those
 * fields, removes the click listener and drops its own references, and it may run only once.
 */
package es.zalnetor.gconnect.networking.hotspots.material.list.ui;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;

public class HotSpotDecorator_ViewBinding<T extends HotSpotDecorator> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View fabView;

  public HotSpotDecorator_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvNoPreferred = Utils.findRequiredViewAsType(source, R.id.hotspot_tv_no_preferred, "field 'tvNoPreferred'", TextView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.hotspot_corrdinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.preferred_hotspots_list, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.hotspots_toolbar, "field 'toolbar'", Toolbar.class);
    // The string names the method that needs this view and is used in the error if the id is not
    // found.
    view = Utils.findRequiredView(source, R.id.fab, "method 'onAddNewHotSpot'");
    fabView = view;
    // DebouncingOnClickListener passes a click on only when no click was just handled, so a burst
    // of quick taps gives a single onAddNewHotSpot call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddNewHotSpot();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvNoPreferred = null;
    target.coordinatorLayout = null;
    target.recyclerView = null;
    target.toolbar = null;

    // Unhooked before the reference is dropped, so the button no longer reaches the decorator.
    fabView.setOnClickListener(null);
    fabView = null;

    this.target = null;
  }
}
