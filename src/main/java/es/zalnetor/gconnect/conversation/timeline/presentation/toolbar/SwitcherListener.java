/*
 * Adapts Switcher.Listener callbacks into SwitcherStateController.notifyStateChanged, passing
 * animate true for live changes, unlike the initial status that startListening pushes with animate
 * false.
 */
package es.zalnetor.gconnect.conversation.timeline.presentation.toolbar;

import es.zalnetor.gconnect.networking.switcher.Switcher;

final class SwitcherListener implements Switcher.Listener {

    private final SwitcherStateController controller;

    @Override
    public final void onStatusChanged(Switcher.Status status) {
        controller.notifyStateChanged(status, true);
    }

    private SwitcherListener(SwitcherStateController controller) {
        this.controller = controller;
    }

    /**
     * Each call creates a new adapter, so registering and removing must use the one kept instance.
     */
    public static Switcher.Listener create(SwitcherStateController presenter) {
        return new SwitcherListener(presenter);
    }
}
