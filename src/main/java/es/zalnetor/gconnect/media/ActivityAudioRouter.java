package es.zalnetor.gconnect.media;

import android.app.Activity;
import android.media.AudioManager;

import javax.inject.Inject;

/**
 * <p>This component routes audio to the music stream and lets the volume
 * hardware keys of an {@link Activity} control it.</p>
 *
 * <p>This implementation is here for the devices which
 * use <code>setVolumeControlStream</code>.</p>
 */
public class ActivityAudioRouter implements AudioRouter {

    private final Activity activity;
    private final AudioManager audioManager;

    /**
     * Requires an Activity from injection, so it can only be built where one is in scope.
     */
    @Inject
    public ActivityAudioRouter(Activity activity, AudioManager audioManager) {
        this.activity = activity;
        this.audioManager = audioManager;
    }


    @Override
    public void activate() {

        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // With a null listener, focus changes are not observed. abandonAudioFocus(null) in
        // deactivate releases this request.
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
    }

    @Override
    public void deactivate() {
        // USE_DEFAULT_STREAM_TYPE returns volume key handling to the system default.
        activity.setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
        audioManager.abandonAudioFocus(null);
    }
}
