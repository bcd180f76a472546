/*
 * Wires the promotion_banner_dismiss view under the source to the target's onClick through a
 * debouncing click listener; unbind removes the listener and drops both references. Construction
 * needs that view to exist, and unbind may run only once.
 */
package es.zalnetor.gconnect.contacts.list.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;

public class LitePromotionPoi_ViewBinding<T extends LitePromotionPoi> implements Unbinder {
  protected T target;

  private View promotionBannerDismiss;

  public LitePromotionPoi_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.promotion_banner_dismiss, "method 'onClick'");
    promotionBannerDismiss = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    promotionBannerDismiss.setOnClickListener(null);
    promotionBannerDismiss = null;

    target = null;
  }
}
