/*
 * Ties the voicemail player to the speakerphone control and exposes the player's current state.
 * attachSpeakerListener adds the given listener to the player and removes the SpeakerController
 * from it. toggleSpeakerphone flips the speakerphone by passing the inverse of AudioManager's
 * current state to the SpeakerController. createRouteState captures the player's position and its
 * state for a message.
 */
package es.zalnetor.gconnect.media;

import android.media.AudioManager;

import es.zalnetor.gconnect.audio.SpeakerController;
import es.zalnetor.gconnect.model.VoiceMailMessage;

import javax.inject.Inject;

/**
 * Links the voicemail player state with the speakerphone setting.
 */
public final class AudioRouteController {

    private final VoiceMailPlayer voiceMailPlayer;
    private final SpeakerController speakerphoneListener;
    private final AudioManager audioManager;

    @Inject
    public AudioRouteController(final VoiceMailPlayer voiceMailPlayer, final SpeakerController speakerphoneListener, AudioManager audioManager) {
        this.voiceMailPlayer = voiceMailPlayer;
        this.speakerphoneListener = speakerphoneListener;
        this.audioManager = audioManager;
    }

    public void attachSpeakerListener(VoiceMailPlayerListener listener) {
        voiceMailPlayer.addListener(listener);
        voiceMailPlayer.removeListener(speakerphoneListener);
    }

    public boolean isSpeakerphoneOn() {
        return audioManager.isSpeakerphoneOn();
    }

    public AudioRouteState createRouteState(VoiceMailMessage message) {
        // The player position is cast to int and stored as the state's routeId.
        return new AudioRouteState((int) voiceMailPlayer.getPosition(), voiceMailPlayer.getState(message));
    }

    public void toggleSpeakerphone() {
        // The first argument is null; the second is the opposite of the current state, e.g.
        // speakerphone off passes true.
        speakerphoneListener.onCheckedChanged(null, !isSpeakerphoneOn());
    }

}
