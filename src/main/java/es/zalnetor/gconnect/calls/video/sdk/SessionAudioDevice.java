package es.zalnetor.gconnect.calls.video.sdk;

import android.content.Context;

import com.opentok.android.BaseAudioDevice;

/**
 * The audio device video sessions use. Call audio stays with the VoIP core (LocalAudioController
 * hands it over while the own stream is published), so this device only belongs to the app's
 * context.
 */
public class SessionAudioDevice extends BaseAudioDevice {

    private final Context context;

    public SessionAudioDevice(Context context) {
        this.context = context.getApplicationContext();
    }
}
