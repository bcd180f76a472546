/*
 * Connects CallQualityPresenter to its layout: the constructor finds both TextViews by id and
 * assigns them to the presenter's fields, and unbind clears them again. findRequiredViewAsType
 * throws when a view is missing or has another type.
 */
package es.zalnetor.gconnect.calls.incall.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;

public class CallQualityPresenter_ViewBinding<T extends CallQualityPresenter> implements Unbinder {
  protected T target;

  public CallQualityPresenter_ViewBinding(T target, View source) {
    this.target = target;

    target.callQuality = Utils.findRequiredViewAsType(source, R.id.call_quality_indicator, "field 'callQuality'", TextView.class);
    target.callQualityTitle = Utils.findRequiredViewAsType(source, R.id.call_quality_title, "field 'callQualityTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target was cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.callQuality = null;
    target.callQualityTitle = null;

    this.target = null;
  }
}
