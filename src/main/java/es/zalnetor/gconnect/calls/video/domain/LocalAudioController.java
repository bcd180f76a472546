package es.zalnetor.gconnect.calls.video.domain;

import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.tu.sdk.core.api.CallMiddleware;

import javax.inject.Inject;

/**
 * Turns the core's local audio off while an own stream is published and back on
 * afterwards.
 */
public class LocalAudioController {

  private static final String TAG = LocalAudioController.class.getSimpleName();
  private final CallMiddleware middleware;

  @Inject public LocalAudioController(CallMiddleware middleware) {
    this.middleware = middleware;
  }

  public void disconnectLocalAudio() {
    AppLog.logDebug(TAG,  "disconnectLocalSdkAudio");
    middleware.routeAudio(false);
  }

  public void connectLocalAudio() {
    AppLog.logDebug(TAG,  "connectLocalSdkAudio");
    middleware.routeAudio(true);
  }

}
