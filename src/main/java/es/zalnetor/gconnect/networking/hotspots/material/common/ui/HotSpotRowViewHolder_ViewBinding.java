/*
 * ButterKnife binding for HotSpotRowViewHolder. The constructor finds each of the four views by id
 * in the row and stores it in the holder. unbind clears those fields so the holder lets go of the
 * views.
 */
package es.zalnetor.gconnect.networking.hotspots.material.common.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;

public class HotSpotRowViewHolder_ViewBinding<T extends HotSpotRowViewHolder> implements Unbinder {
  protected T target;

  public HotSpotRowViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type. The quoted
    // string names the field in that error.
    target.summary = Utils.findRequiredViewAsType(source, R.id.hotspot_summary, "field 'summary'", TextView.class);
    target.wifiIcon = Utils.findRequiredViewAsType(source, R.id.hotspot_row_icon, "field 'wifiIcon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.hotspot_title, "field 'title'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.hotspot_check, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.summary = null;
    target.wifiIcon = null;
    target.title = null;
    target.checkBox = null;

    this.target = null;
  }
}
