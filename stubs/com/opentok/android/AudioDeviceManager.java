// Stand-in for the OpenTok video SDK (not served): holds the audio device that sessions created
// afterwards use.
package com.opentok.android;

public final class AudioDeviceManager {

    private static BaseAudioDevice audioDevice;

    private AudioDeviceManager() {
    }

    public static void setAudioDevice(BaseAudioDevice device) {
        audioDevice = device;
    }
}
