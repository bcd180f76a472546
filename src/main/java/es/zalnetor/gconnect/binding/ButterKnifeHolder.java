package es.zalnetor.gconnect.binding;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Binds views each time onViewClicked runs and releases them in onDismissed.
 */
public abstract class ButterKnifeHolder {
  /**
   * Starting from EMPTY lets onDismissed run before any binding without failing.
   */
  private Unbinder unbinder = Unbinder.EMPTY;

  public ButterKnifeHolder() {
  }

  public void onViewClicked(View view) {
    this.unbinder = ButterKnife.bind(this, view);
  }

  public void onDismissed() {
    this.unbinder.unbind();
    // Resetting to EMPTY makes a repeated onDismissed a no-op.
    this.unbinder = Unbinder.EMPTY;
  }
}
