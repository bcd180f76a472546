/*
 * Extends the shared row binding. After the parent fills the view fields, it hooks a long-press
 * listener on the row container to onHotSpotLongClick, and unbind removes that listener after the
 * parent clears its fields.
 */
package es.zalnetor.gconnect.networking.hotspots.material.list.ui;

import android.view.View;

import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.networking.hotspots.material.common.ui.HotSpotRowViewHolder_ViewBinding;

public class HotSpotListViewHolder_ViewBinding<T extends HotSpotListViewHolder> extends HotSpotRowViewHolder_ViewBinding<T> {
  private View rowHolderView;

  public HotSpotListViewHolder_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.hotspot_row_holder, "method 'onHotSpotLongClick'");
    rowHolderView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // The holder's return value is passed on, so its true result consumes the press.
        return target.onHotSpotLongClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Super runs first and throws on a second unbind, so the row listener is cleared at most once.
    super.unbind();

    rowHolderView.setOnLongClickListener(null);
    rowHolderView = null;
  }
}
