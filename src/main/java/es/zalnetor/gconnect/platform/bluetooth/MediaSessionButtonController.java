/*
 * Replaces the base class's AudioManager receiver registration with a MediaSessionCompat that
 * receives media button events. Registering creates and activates a new session, and unregistering
 * releases it. Every button event goes to dispatchPlayPause, whichever key it carries.
 */
package es.zalnetor.gconnect.platform.bluetooth;

import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

/**
 * This class uses the {@link MediaSessionCompat} API to get information about media button key events.
 */
public class MediaSessionButtonController extends BaseMediaButtonController {

    private static final String TAG = MediaSessionButtonController.class.getSimpleName();
    private MediaSessionCompat mediaSession;

    @Override
    protected final void registerMediaButtonReceiver() {
        mediaSession = new MediaSessionCompat(context, TAG, null, null);
        mediaSession.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
                dispatchPlayPause();
                return true;
            }
        });
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS);


        PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder();
        // The session is given a playback state of CONNECTING at position 0 and speed 1 before it
        // is made active.
        builder.setState(PlaybackStateCompat.STATE_CONNECTING, 0, 1);
        mediaSession.setPlaybackState(builder.build());

        mediaSession.setActive(true);
    }

    @Override
    protected final void unregisterMediaButtonReceiver() {
        mediaSession.release();
    }
}
