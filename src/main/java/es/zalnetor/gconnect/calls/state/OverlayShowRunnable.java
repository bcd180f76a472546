/*
 * Wraps OverlayManager.show in a Runnable so CallStateTracker can post it with a delay. The
 * private constructor leaves create as the only way to build one.
 */
package es.zalnetor.gconnect.calls.state;

import es.zalnetor.gconnect.platform.ui.overlay.OverlayManager;

final class OverlayShowRunnable implements Runnable {
    private final OverlayManager overlayPresenter;

    private OverlayShowRunnable(OverlayManager overlayPresenter) {
        this.overlayPresenter = overlayPresenter;
    }

    public static Runnable create(OverlayManager overlayPresenter) {
        return new OverlayShowRunnable(overlayPresenter);
    }

    @Override
    public void run() {
        overlayPresenter.show();
    }
}
