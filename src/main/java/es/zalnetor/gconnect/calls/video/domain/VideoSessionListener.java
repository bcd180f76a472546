/*
 * Receives video session events: readiness, streams added or removed, own publishing starting or
 * ending, and errors. VideoSession raises them and the service controller relays them.
 */
package es.zalnetor.gconnect.calls.video.domain;

import com.opentok.android.OpentokError;

import es.zalnetor.gconnect.calls.video.presentation.VideoStream;

public interface VideoSessionListener {

  /**
   * No-op implementation used whenever no listener is set, so callers never need a null check.
   */
  VideoSessionListener EMPTY_LISTENER = new VideoSessionListener() {
    @Override public final void onVideoReady() {  }
    @Override public final void onVideoAdded(VideoStream video) {  }
    @Override public final void onVideoRemoved(VideoStream video) {  }
    @Override public final void onPublishStarting() {  }
    @Override public final void onPublishEnded() {  }
    @Override public final void onVideoError(OpentokError error) {  }
  };

  void onVideoReady();

  void onVideoAdded(VideoStream video);

  void onVideoRemoved(VideoStream video);

  void onPublishStarting();

  void onPublishEnded();

  void onVideoError(OpentokError error);

}
