/*
 * Routes audio for voice communication by putting AudioManager into communication mode and taking
 * focus on the voice call stream; deactivate restores normal mode and gives the focus back.
 */
package es.zalnetor.gconnect.media;

import android.media.AudioManager;

import javax.inject.Inject;

/**
 * <p>This implementation is here for all devices which
 * doesn't use <code>setVolumeControlStream</code>.</p>
 */
public class ManagerAudioRouter implements AudioRouter {

    private final AudioManager audioManager;

    @Inject
    public ManagerAudioRouter(AudioManager audioManager) {
        this.audioManager = audioManager;
    }

    @Override
    public void activate() {
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL,
                AudioManager.AUDIOFOCUS_GAIN);
    }

    @Override
    public void deactivate() {
        audioManager.setMode(AudioManager.MODE_NORMAL);
        // Passing null matches the null listener given to requestAudioFocus.
        audioManager.abandonAudioFocus(null);
    }

}
