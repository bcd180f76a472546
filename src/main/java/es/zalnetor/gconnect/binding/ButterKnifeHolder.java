package es.zalnetor.gconnect.binding;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Binds views each time bindViews runs and releases them in unbindViews.
 */
public abstract class ButterKnifeHolder {
  /**
   * Starting from EMPTY lets unbindViews run before any binding without failing.
   */
  private Unbinder unbinder = Unbinder.EMPTY;

  public ButterKnifeHolder() {
  }

  public void bindViews(View view) {
    this.unbinder = ButterKnife.bind(this, view);
  }

  public void unbindViews() {
    this.unbinder.unbind();
    // Resetting to EMPTY makes a repeated unbindViews a no-op.
    this.unbinder = Unbinder.EMPTY;
  }
}
