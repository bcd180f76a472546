package es.zalnetor.gconnect.calls.video.domain;

import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.tu.sdk.media.audio.SdkAudioManager;

import javax.inject.Inject;

/**
 * Turns the SDK audio manager's local audio off while an own stream is published and back on
 * afterwards.
 */
public class LocalAudioController {

  private static final String TAG = LocalAudioController.class.getSimpleName();
  private final SdkAudioManager audioManager;

  @Inject public LocalAudioController(SdkAudioManager audioManager) {
    this.audioManager = audioManager;
  }

  public void disconnectLocalAudio() {
    AppLog.logDebug(TAG,  "disconnectLocalSdkAudio");
    audioManager.setAudioEnabled(false);
  }

  public void connectLocalAudio() {
    AppLog.logDebug(TAG,  "connectLocalSdkAudio");
    audioManager.setAudioEnabled(true);
  }

}
