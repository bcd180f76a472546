/*
 * Declares the video operations a call uses: registering session listeners, starting, publishing,
 * pausing and stopping video, muting audio, swapping camera and querying session state.
 */
package es.zalnetor.gconnect.calls.video.domain;

public interface VideoServiceController {

  void addListener(VideoSessionListener listener);

  void removeListener(VideoSessionListener listener);

  void pauseVideo();

  void resumeVideo();

  void muteAudio();

  void unmuteAudio();

  boolean isPublishingVideo();

  boolean isSessionConnected();

  boolean isVideoActive();

  void stopVideo();

  void publishVideo(boolean promoteFirst);

  void swapCamera();

  void startVideo();

}
