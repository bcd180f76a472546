/*
 * Extends the shared row binding by wiring a click on the row holder view to the holder's
 * onHotSpotClick, through a debouncing click listener. It keeps that row view so that unbind can
 * remove the listener.
 */
package es.zalnetor.gconnect.networking.hotspots.material.picker.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.networking.hotspots.material.common.ui.HotSpotRowViewHolder_ViewBinding;

public class HotSpotPickerViewHolder_ViewBinding<T extends HotSpotPickerViewHolder> extends HotSpotRowViewHolder_ViewBinding<T> {
  private View rowView;

  public HotSpotPickerViewHolder_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.hotspot_row_holder, "method 'onHotSpotClick'");
    rowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHotSpotClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The parent's bindings are cleared first, then the click listener is removed so the row stops
    // calling into the holder.
    super.unbind();
    rowView.setOnClickListener(null);
    rowView = null;
  }
}
