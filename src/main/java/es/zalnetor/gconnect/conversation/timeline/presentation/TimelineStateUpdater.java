/*
 * Forwards a visibility flag into the injected TimelineVisibilityState; TimelineActivity sets it
 * true in onResume and false in onPause.
 */
package es.zalnetor.gconnect.conversation.timeline.presentation;

import javax.inject.Inject;

public final class TimelineStateUpdater {

    private final TimelineVisibilityState state;

    @Inject
    public TimelineStateUpdater(TimelineVisibilityState state) {
        this.state = state;
    }

    public final void updateVisible(boolean visible) {
        state.setVisible(visible);
    }
}
