/*
 * Drives the platform AudioManager to send audio to a Bluetooth headset over SCO and plays the
 * app's ringtone there. BluetoothScoManager sets scoState to RINGING or VOICE and then calls
 * startSco. startSco enters communication mode, takes voice-call focus and listens for SCO audio
 * state updates. When SCO connects, the route is switched on and, in RINGING, the ringtone starts;
 * stopSco reverses these steps and returns to IDLE.
 */
package es.zalnetor.gconnect.platform.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

/**
 * Handles routing audio to a bluetooth headset over SCO.
 *
 * <p>The headset is made to ring by playing the app's own raw audio resource over SCO.
 */
public class HeadsetAudioRouter  {

    static final String TAG = HeadsetAudioRouter.class.getSimpleName();

    /*
     * Possible values for SCO state.
     */
    protected interface ScoState {
        public static final int IDLE      = 1;
        public static final int RINGING   = 2;
        public static final int VOICE     = 3;
    }

    final AudioManager audioManager;
    private final Context context;
    MediaPlayer ringtonePlayer;

    /**
     * BluetoothScoManager writes this before startSco, and it is read when SCO connects; stopSco
     * resets it to IDLE.
     */
    int scoState = ScoState.IDLE;
    /**
     * Records whether scoStateReceiver is registered, so stopSco unregisters it at most once.
     */
    private boolean scoStarted = false;

    @Inject public HeadsetAudioRouter(AudioManager audioManager, Context context) {
        this.audioManager = audioManager;
        this.context = context;
    }

    final void  stopSco() {
        AppLog.logWithArgs(TAG, "stopSendingAudioToSco");
        if(scoStarted) {
            context.unregisterReceiver(scoStateReceiver);
            scoStarted = false;
        }
        scoState = ScoState.IDLE;
        audioManager.setBluetoothScoOn(false);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        // Releases the focus requested in startSco with the same null listener.
        audioManager.abandonAudioFocus(null);
        audioManager.stopBluetoothSco();
    }

    /**
     * Switches to communication mode and requests audio focus before starting SCO.
     */
    final void startSco() {
        AppLog.logWithArgs(TAG, "startSendingAudioToSco");
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN);
        // The SCO audio state broadcast is sticky, so registering returns the last one, and the
        // current state is applied at once below. Later updates arrive through scoStateReceiver.
        Intent intent = context.registerReceiver(scoStateReceiver, new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED));
        scoStarted = true;
        audioManager.startBluetoothSco();
        if (intent != null) {
            handleScoState(intent);
        }
    }

    private void handleScoState(final Intent intent) {
        // This local scoState holds the platform audio state and shadows the field, which is read
        // below as this.scoState. States other than CONNECTED change nothing.
        int scoState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, 0);
        AppLog.logWithArgs(TAG, "setScoModeActive: " + scoState);

        if(scoState == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
            audioManager.setBluetoothScoOn(true);
            if ( this.scoState == ScoState.RINGING ) {
                startRinging();
            }
        }
    }

    private final BroadcastReceiver scoStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppLog.logWithArgs("receiver: ", "" + intent.getAction().toString());
            handleScoState(intent);
        }
    };

    public void startRinging() {
        Context appContext = context.getApplicationContext();
        // Builds an android.resource URI from the app's package name and the numeric id of
        // R.raw.ringtone.
        Uri soundUri = Uri.parse(String.format("android.resource://%s/%s", appContext.getPackageName(), R.raw.ringtone));
        if (ringtonePlayer != null) {
            // A player left from an earlier ring is released before it is replaced.
            ringtonePlayer.release();
        }
        ringtonePlayer = MediaPlayer.create(context, soundUri);
        // The ringtone plays once. Another SCO connected update while RINGING starts it again.
        ringtonePlayer.setLooping(false);
        AppLog.logWithArgs(TAG, "startRing");
        ringtonePlayer.start();
    }
}
