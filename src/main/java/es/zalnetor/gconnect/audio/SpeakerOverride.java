/*
 * Holds one boolean flag, false at start, that playback events set and clear and that the speaker
 * toggle reads to choose routing and locking.
 */
package es.zalnetor.gconnect.audio;

import javax.inject.Singleton;

@Singleton
public final class SpeakerOverride {

    private boolean enabled = false;

    public final void enable() {
        this.enabled = true;
    }

    public final void disable() {
        this.enabled = false;
    }

    public final boolean isEnabled() {
        return enabled;
    }
}
