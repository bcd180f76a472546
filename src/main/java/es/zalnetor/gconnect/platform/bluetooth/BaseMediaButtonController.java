/*
 * Routes headset play/pause keys to one of two listeners, preferring the primary over the
 * fallback. Registering the primary registers the media button receiver with AudioManager, and
 * registering the fallback does so only when no primary is set. Unregistering one listener
 * releases the receiver only when the other is absent. Subclasses can replace that registration
 * step. Key codes arrive through handleKeyCode and go to dispatchPlayPause, which acts only when a
 * headset is attached.
 */
package es.zalnetor.gconnect.platform.bluetooth;

import android.content.ComponentName;
import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

import es.zalnetor.gconnect.media.MediaButtonReceiver;

import javax.inject.Inject;

/**
 * Manager to handle media button clicks from headset.
 * This registers a receiver for headset media button events and dispatches play/pause keys
 * to the registered listeners.
 */
public class BaseMediaButtonController implements MediaButtonController {

    protected PrimaryListener primaryListener;
    protected FallbackListener fallbackListener;

    @Inject private ScoManager scoManager;
    @Inject private AudioManager audioManager;
    @Inject protected Context context;

    private ComponentName mediaButtonReceiver;

    @Override
    public void registerPrimaryListener(PrimaryListener primaryListener) {
        this.primaryListener = primaryListener;
        registerMediaButtonReceiver();
    }

    @Override
    public void registerFallbackListener(FallbackListener fallbackListener) {
        this.fallbackListener = fallbackListener;
        // A primary listener already holds the receiver registration, so the fallback needs one
        // only when it is alone.
        if(primaryListener == null) {
            registerMediaButtonReceiver();
        }
    }

    @Override
    public void unregisterPrimaryListener(PrimaryListener primaryListener) {
        // The receiver stays registered while the fallback still needs it. The primary reference
        // is cleared either way, whatever listener is passed in.
        if(fallbackListener == null) {
            unregisterMediaButtonReceiver();
        }
        this.primaryListener = null;
    }

    @Override
    public void unregisterFallbackListener(FallbackListener fallbackListener) {
        if(primaryListener == null) {
            unregisterMediaButtonReceiver();
        }
        this.fallbackListener = null;
    }

    @Override
    public boolean handleKeyCode(int keyCode) {
        boolean ret = false;
        // HEADSETHOOK, PLAY, PLAY_PAUSE and PAUSE all trigger the same toggle. Such a key counts
        // as handled even if dispatchPlayPause finds no headset and does nothing; any other code
        // returns false.
        switch (keyCode) {
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                dispatchPlayPause();
                ret = true;
                break;
        }
        return ret;
    }

    protected final void dispatchPlayPause() {
        // Buttons are acted on only while the ScoManager reports an A2DP device or a wired headset
        // is plugged in. With the phone speaker alone, nothing is triggered.
        if(scoManager.isA2dpConnected() || audioManager.isWiredHeadsetOn()) {
            if(primaryListener != null) {
                primaryListener.onPlayPause();
            } else if(fallbackListener != null) {
                fallbackListener.perform();
            }
        }
    }

    protected void registerMediaButtonReceiver() {
        // The component points at MediaButtonReceiver in this app's own package, and the same name
        // is later passed to unregisterMediaButtonEventReceiver.
        mediaButtonReceiver = new ComponentName(context.getPackageName(), MediaButtonReceiver.class.getName());
        audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);
    }

    protected void unregisterMediaButtonReceiver() {
        audioManager.unregisterMediaButtonEventReceiver(mediaButtonReceiver);
    }

}
