/*
 * Routes audio between the speakerphone and Bluetooth SCO when a toggle changes, and holds or
 * releases a screen wake lock to match. It also reacts to voicemail playback events. The stored
 * toggle state (speakerOn) and the SpeakerOverride flag link the two paths. Each position change
 * reapplies the last toggle state and sets the flag, and a pause or stop clears it. The toggle
 * handler reads the flag, together with whether a call is active, to decide whether turning the
 * speaker off should restart SCO and hold the wake lock.
 */
package es.zalnetor.gconnect.audio;

import android.media.AudioManager;
import android.widget.CompoundButton;

import es.zalnetor.gconnect.media.VoiceMailPlayerListener;
import es.zalnetor.gconnect.platform.bluetooth.ScoManager;
import es.zalnetor.gconnect.platform.wakelock.WakeLockController;
import es.zalnetor.gconnect.rtc.calls.ActiveCallInfo;

import javax.inject.Inject;

/**
 * Applies the speaker toggle to the audio routing and screen lock, and tracks playback events
 * through the speaker override flag.
 */
public final class SpeakerController implements CompoundButton.OnCheckedChangeListener, VoiceMailPlayerListener {
    private final AudioManager audioManager;
    private final WakeLockController screenLock;
    private final SpeakerOverride overrideFlag;
    private final ActiveCallInfo callSession;
    private final ScoManager scoManager;
    /**
     * Starts false and changes only in onCheckedChanged. Playback events reuse this value so the
     * speaker setting survives across position updates.
     */
    private boolean speakerOn = false;

    @Inject
    public SpeakerController(final AudioManager audioManager,
                             final WakeLockController screenLock,
                             final SpeakerOverride overrideFlag,
                             final ActiveCallInfo callSession,
                             final ScoManager scoManager) {

        this.audioManager = audioManager;
        this.screenLock = screenLock;
        this.overrideFlag = overrideFlag;
        this.callSession = callSession;
        this.scoManager = scoManager;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        speakerOn = isChecked;

        // Turning the speaker on always stops SCO voice. Turning it off restarts SCO only during
        // voicemail playback outside a call. Otherwise SCO is left as it was.
        if (isChecked) {
            scoManager.setVoiceScoActive(false);
        } else if (overrideFlag.isEnabled() && !callSession.isInCall()) {
            scoManager.setVoiceScoActive(true);
        }

        audioManager.setSpeakerphoneOn(isChecked);

        // The lock is released when the speaker is on, or when neither playback nor a call is
        // active. It is acquired only when the speaker is off and the flag is set or a call is
        // active. For example, speaker off with no call but playback running acquires it.
        if (isChecked || (!overrideFlag.isEnabled() && !callSession.isInCall())) {
            screenLock.release();
        } else {
            screenLock.acquire();
        }
    }

    @Override
    public void onDownloading(int downloadProgress) {
        //nop
    }

    @Override
    public void onPositionChanged(int newPosition, long length) {
        // Runs on every position update, so any routing change made elsewhere during playback is
        // overwritten with the last toggle state.
        audioManager.setSpeakerphoneOn(speakerOn);
        overrideFlag.enable();
    }

    @Override
    public void onPaused(int newPositionPct) {
        overrideFlag.disable();
    }

    @Override
    public void onStopped(int newPositionPct) {
        overrideFlag.disable();
    }
}
