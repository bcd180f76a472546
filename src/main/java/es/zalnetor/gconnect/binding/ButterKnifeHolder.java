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
    Unbinder boundUnbinder = ButterKnife.bind(this, view);
    this.unbinder = boundUnbinder;
  }

  public void onDismissed() {
    this.unbinder.unbind();
    // Resetting to EMPTY makes a repeated onDismissed a no-op.
    Unbinder emptyUnbinder = Unbinder.EMPTY;
    this.unbinder = emptyUnbinder;
  }
}
