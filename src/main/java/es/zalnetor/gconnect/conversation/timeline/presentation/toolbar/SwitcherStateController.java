/*
 * Connects the switcher to one SwitcherStateListener. startListening registers an adapter and
 * immediately pushes the current status without animation. Later switcher changes then reach the
 * listener with animation. stopListening unregisters the same adapter.
 */
package es.zalnetor.gconnect.conversation.timeline.presentation.toolbar;

import es.zalnetor.gconnect.networking.switcher.Switcher;

import javax.inject.Inject;

public final class SwitcherStateController {

    /**
     * Created once in the initializer, so addListener and removeListener receive the identical
     * object.
     */
    private final Switcher.Listener switcherListener = SwitcherListener.create(this);
    private final SwitcherProxy switcher;
    private SwitcherStateListener stateListener = SwitcherStateListener.noOp;

    @Inject
    public SwitcherStateController(SwitcherProxy switcher) {
        this.switcher = switcher;
    }

    public final void setStateListener(SwitcherStateListener listener) {
        stateListener = listener == null ? SwitcherStateListener.noOp : listener;
    }

    public final void startListening() {
        switcher.addListener(switcherListener);
        // Pushes the status right away, so the listener shows the current state without waiting
        // for the next change; animate false marks it as initial.
        notifyStateChanged(switcher.getSwitcherState(), false);
    }

    public final void stopListening() {
        switcher.removeListener(switcherListener);
    }

    final void notifyStateChanged(Switcher.Status status, boolean animate) {
        stateListener.onStateChanged(status, animate);
    }
}
