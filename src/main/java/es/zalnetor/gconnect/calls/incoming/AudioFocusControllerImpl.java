package es.zalnetor.gconnect.calls.incoming;

import android.media.AudioManager;

import javax.inject.Inject;

public class AudioFocusControllerImpl implements AudioFocusController {

    @Inject
    private AudioManager audioManager;

    /**
     * Asks for transient focus on the music stream without a focus-change listener, so focus loss
     * is never observed here.
     */
    @Override
    public void requestFocus() {
        // Request audio focus for playback
        audioManager.requestAudioFocus(null,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request transient focus.
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

    }

    @Override
    public void abandonFocus() {
        // Passes null to match the null listener used in requestFocus.
        audioManager.abandonAudioFocus(null);
    }
}
