/*
 * Supplies one shared SwitcherStateListener that ignores every call; it is the default listener,
 * so notifying never needs a null check.
 */
package es.zalnetor.gconnect.conversation.timeline.presentation.toolbar;

import es.zalnetor.gconnect.networking.switcher.Switcher;

final class NoOpStateListener implements SwitcherStateListener {

    private static final NoOpStateListener INSTANCE = new NoOpStateListener();

    private NoOpStateListener() {
    }

    public static SwitcherStateListener getInstance() {
        return INSTANCE;
    }

    /**
     * Deliberately empty: dropping the status is the whole behaviour.
     */
    @Override
    public final void onStateChanged(Switcher.Status status, boolean animate) {
    }
}
