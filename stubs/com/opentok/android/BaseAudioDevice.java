// Stand-in for the OpenTok video SDK (not served): the audio device a session captures and plays
// through. The stand-in moves no audio, so a device needs to implement nothing.
package com.opentok.android;

public abstract class BaseAudioDevice {
}
