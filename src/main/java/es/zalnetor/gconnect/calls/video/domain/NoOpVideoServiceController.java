package es.zalnetor.gconnect.calls.video.domain;

/**
 * Used on devices that cannot do video calls: no session is ever started, so video is never
 * active and every request is ignored.
 */
public class NoOpVideoServiceController implements VideoServiceController {

  @Override public void addListener(VideoSessionListener listener) {
  }

  @Override public void removeListener(VideoSessionListener listener) {
  }

  @Override public void pauseVideo() {
  }

  @Override public void resumeVideo() {
  }

  @Override public void muteAudio() {
  }

  @Override public void unmuteAudio() {
  }

  @Override public boolean isPublishingVideo() {
    return false;
  }

  @Override public boolean isSessionConnected() {
    return false;
  }

  @Override public boolean isVideoActive() {
    return false;
  }

  @Override public void stopVideo() {
  }

  @Override public void publishVideo(boolean promoteFirst) {
  }

  @Override public void swapCamera() {
  }

  @Override public void startVideo() {
  }
}
