/*
 * Turns a click on the overlay's close icon into dismiss(true) on the owning OverlayWindow, so the
 * removal counts as user-requested and is reported.
 */
package es.zalnetor.gconnect.platform.ui.overlay;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
  private final OverlayWindow overlay;

  private CloseClickListener(OverlayWindow overlay) {
    this.overlay = overlay;
  }

  static View.OnClickListener create(OverlayWindow overlay) {
    return new CloseClickListener(overlay);
  }

  @Override public final void onClick(View view) {
    overlay.dismiss(true);
  }
}
