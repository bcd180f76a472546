/*
 * Holds one visibility flag, false until first set, and is marked @Singleton so every injection
 * within that scope shares the same value.
 */
package es.zalnetor.gconnect.conversation.timeline.presentation;

import javax.inject.Singleton;

@Singleton
public final class TimelineVisibilityState {

    private boolean visible;

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final boolean isVisible() {
        return visible;
    }
}
