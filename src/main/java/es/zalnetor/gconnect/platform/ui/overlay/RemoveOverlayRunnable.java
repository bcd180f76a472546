/*
 * Runs after a delay to take an already detached overlay view off the window manager, then clears
 * the manager's current overlay reference.
 */
package es.zalnetor.gconnect.platform.ui.overlay;

import android.view.ViewGroup;

final class RemoveOverlayRunnable implements Runnable {
  final OverlayWindow overlayWindow;
  final ViewGroup view;

  RemoveOverlayRunnable(OverlayWindow overlay, ViewGroup view) {
    this.overlayWindow = overlay;
    this.view = view;
  }

  @Override public final void run() {
    overlayWindow.windowManager.removeView(view);
    overlayWindow.overlayManager.clearCurrent();
  }
}
